/*
 * Turns the main activity's size seek bar progress into the shared brush size that AppConstants
 * holds for the drawing code.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import app.util.AppConstants;

public class MainSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public MainSizeSeekBarListener(MainActivity1 activity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This works out to progress + 2: progress 1 gives 30/5=6, times 50 is 300, so brushSize
        // is 3.0.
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
