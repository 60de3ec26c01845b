/*
 * Dialog button handler for FillPaintActivity whose click does nothing; the activity given to the
 * constructor is not stored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;

public class FillPaintDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    public FillPaintDialogCancelListener(FillPaintActivity fillPaintActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
