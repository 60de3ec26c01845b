/*
 * Gives the main activity a dialog-button listener that takes no action on a click, for buttons
 * that need a listener object.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

/**
 * No-op dialog button listener.
 */
public class MainEmptyDialogListener implements DialogInterface.OnClickListener {
    public MainEmptyDialogListener(MainActivity1 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
