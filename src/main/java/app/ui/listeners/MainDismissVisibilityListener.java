/*
 * Hides the main activity's dimOverlay whenever the dialog it listens to closes, by whatever
 * route. GONE also removes the overlay from layout.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

public class MainDismissVisibilityListener implements DialogInterface.OnDismissListener {
    public final MainActivity1 activity;

    public MainDismissVisibilityListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dimOverlay.setVisibility(View.GONE);
    }
}
