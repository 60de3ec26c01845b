package d.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/**
 * Prepares the app's popup dialogs: a tap outside never closes one, only its own buttons do.
 */
public class a_2 {
    public static void a(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows a popup of the layout on a transparent window, with no title.
     */
    public static Dialog show(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        a(dialog);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
