/*
 * Confirms resetting the main editing screen. It closes the dialog, clears static editing state
 * (edited flag, drawing, filter, tattoo bitmap, sticker image) and shows the placeholder. It then
 * saves the step count with the subscription flag and restarts the activity with its own intent.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import app.util.AppConstants;

public class MainResetClickListener implements View.OnClickListener {
    public final MainActivity1 activity;
    public final Dialog dialog;

    public MainResetClickListener(MainActivity1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MainActivity1.isEdited = false;
        MainActivity1.placeholderView.setVisibility(View.VISIBLE);
        MainActivity1.drawView.clearAll();
        AppConstants.filterType = 0;
        AppConstants.tattooBitmap = null;
        MainActivity1.stickerImage.setImageBitmap(null);
        // The step count is saved before finish so it outlasts the restart. Passing 0, 0 to both
        // overridePendingTransition calls makes the close and reopen happen without animation.
        activity.dataBaseHelper.setStepCount(String.valueOf(AppConstants.stepCount), activity.isSubscribed);
        activity.firstTime = true;
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(activity.getIntent());
        activity.overridePendingTransition(0, 0);
    }
}
