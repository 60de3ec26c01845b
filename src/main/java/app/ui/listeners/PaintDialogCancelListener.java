/*
 * Dialog button handler for PaintActivity whose click does nothing; the constructor drops its
 * activity argument.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;

public class PaintDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    public PaintDialogCancelListener(PaintActivity paintActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
