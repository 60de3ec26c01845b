/*
 * Maps the main activity's alpha seek bar to its overlay view's opacity, and keeps the raw
 * progress in shared AppConstants state.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import app.util.AppConstants;

public class MainAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity1 activity;

    public MainAlphaSeekBarListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Opacity falls as progress rises. Progress 40 gives 1 - 0.4 = 0.6, and progress 100 makes
        // the overlay fully transparent. The float cast prevents integer division to 0.
        activity.overlayView.setAlpha(1 - ((float) progress / 100));
        // The raw progress is also kept in alphaProgress.
        AppConstants.alphaProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
