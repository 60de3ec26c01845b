package app.ui.listeners;

import android.widget.SeekBar;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;

import app.util.AppConstants;

public class FillPaintSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FillPaintActivity activity;

    public FillPaintSizeSeekBarListener(FillPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int size = (20 + progress * 10) / 5;
        size *= 50;
        // In tool mode 0 the size goes to maxSteps by integer division: progress 3 gives
        // 500/100=5. In any other mode, brushSize gets 5.0.
        if (activity.toolMode == 0) {
            AppConstants.maxSteps = size / 100;
        } else {
            AppConstants.brushSize = size / 100.0;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
