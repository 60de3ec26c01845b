/*
 * Gives the custom-draw activity a dialog-button listener that takes no action of its own on a
 * click, for buttons that still need a listener object.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

/**
 * No-op dialog button listener.
 */
public class CustomDrawEmptyDialogListener implements DialogInterface.OnClickListener {
    public CustomDrawEmptyDialogListener(CustomDrawActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
