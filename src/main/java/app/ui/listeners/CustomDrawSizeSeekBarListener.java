/*
 * Turns the custom-draw size seek bar's progress into the shared brush size, a double that other
 * code reads from AppConstants.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

import app.util.AppConstants;

public class CustomDrawSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public CustomDrawSizeSeekBarListener(CustomDrawActivity activity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This works out to progress + 2: progress 3 gives 50/5=10, times 50 is 500, so brushSize
        // is 5.0.
        int size = (20 + progress * 10) / 5;
        size *= 50;
        AppConstants.brushSize = size / 100.0;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
