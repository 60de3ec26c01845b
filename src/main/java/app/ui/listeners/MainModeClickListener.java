package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import app.util.AppConstants;

public class MainModeClickListener implements View.OnClickListener {
    public final MainActivity1 activity;
    public final Dialog dialog;

    public MainModeClickListener(MainActivity1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // This follows the same flow as the custom-draw mode listener, but sets remainingSteps to 1
        // and leaves the erase flag untouched.
        AppConstants.remainingSteps = 1;
        activity.closeToolPanels();
        activity.applySelectedMode();
    }
}
