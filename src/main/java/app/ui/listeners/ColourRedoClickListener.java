/*
 * Each tap calls redo on PaintActivity.fillImageView; that static field must be set before the
 * first tap, or the call throws NullPointerException.
 */
package app.ui.listeners;

import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;

/**
 * Acts on the static fillImageView. The activity argument is ignored.
 */
public class ColourRedoClickListener implements android.view.View.OnClickListener {
    public ColourRedoClickListener(PaintActivity paintActivity) {
    }

    @Override
    public void onClick(View view) {
        PaintActivity.fillImageView.redo();
    }
}
