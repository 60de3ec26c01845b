/*
 * Handles the choice of a drawing mode in a custom-draw dialog. It closes the dialog and writes
 * shared static state: the remaining-step count and Linedraw1's erase flag. It then closes the
 * activity's tool panels, and the static values are already set when applySelectedMode runs.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

import app.util.AppConstants;

public class CustomDrawModeClickListener implements View.OnClickListener {
    public final CustomDrawActivity activity;
    public final Dialog dialog;

    public CustomDrawModeClickListener(CustomDrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // remainingSteps is set to 2 and erase mode is turned off before applySelectedMode runs.
        dialog.dismiss();
        AppConstants.remainingSteps = 2;
        activity.closeToolPanels();
        Linedraw1.eraseMode = false;
        activity.applySelectedMode();
    }
}
