/*
 * Forwards a click on whatever view it is attached to into the saved-images activity's
 * onBackPressed, so that view acts like the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final ViewSaveImagesActivity activity;

    public BackPressClickListener(ViewSaveImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
