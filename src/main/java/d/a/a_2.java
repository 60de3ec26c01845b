package d.a;

import android.app.Dialog;

/**
 * Prepares the app's popup dialogs: a tap outside never closes one, only its own buttons do.
 */
public class a_2 {
    public static void a(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
    }
}
