/*
 * Static dialog helpers. show() turns a layout into a title-less dialog on a transparent window
 * and returns it already visible, so callers find its views and dismiss it themselves.
 * showColorPicker configures a picker builder with a title, wheel type, density and listeners,
 * then shows it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Prepares the app's popup dialogs: a tap outside never closes one, only its own buttons do.
 */
public class DialogHelper {
    public static void disableOutsideCancel(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows a popup of the layout on a transparent window, with no title.
     */
    public static Dialog show(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        disableOutsideCancel(dialog);
        // The title feature must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background set the popup's shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the colour wheel; the chosen colour goes to onPick when ok is pressed.
     */
    public static void showColorPicker(Context context, b.e.a.e_2 onChange, b.e.a.j.a_2 onPick,
                                       DialogInterface.OnClickListener onCancel) {
        b.e.a.j.c_2 colorPickerBuilder = new b.e.a.j.c_2(context);
        colorPickerBuilder.a_5.setTitle("Choose color");
        colorPickerBuilder.a(b.e.a.c_2.c_3.FLOWER);
        colorPickerBuilder.c.setDensity(12);
        colorPickerBuilder.c.a(onChange);
        colorPickerBuilder.a_5.setPositiveButton("ok", new b.e.a.j.b_2(colorPickerBuilder, onPick));
        colorPickerBuilder.a_5.setNegativeButton("cancel", onCancel);
        colorPickerBuilder.a().show();
    }
}
