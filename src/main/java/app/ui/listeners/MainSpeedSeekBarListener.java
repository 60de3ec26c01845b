/*
 * Stores the main activity's speed seek bar progress and derives from it a shared duration factor,
 * both in AppConstants.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import app.util.AppConstants;

public class MainSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public MainSpeedSeekBarListener(MainActivity1 activity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppConstants.speedProgress = progress;
        // Higher progress lowers durationFactor: progress 0 gives 1700, 50 gives 950, and 60 gives
        // 800.
        AppConstants.durationFactor = 950 + (50 - progress) * 15;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
