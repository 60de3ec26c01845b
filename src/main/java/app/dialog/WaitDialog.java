/*
 * Android dialog with a static slot, current, which dismissCurrent closes only when it is set and
 * showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

public class WaitDialog extends Dialog {
    public static WaitDialog current;

    public WaitDialog(Context context) {
        super(context);
    }

    public static void dismissCurrent() {
        if (current != null && current.isShowing()) current.dismiss();
    }

}
