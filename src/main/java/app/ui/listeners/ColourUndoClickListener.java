package app.ui.listeners;

import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;

/**
 * Acts on the static fillImageView. The activity argument is ignored.
 */
public class ColourUndoClickListener implements android.view.View.OnClickListener {
    public ColourUndoClickListener(PaintActivity paintActivity) {
    }

    @Override
    public void onClick(View view) {
        PaintActivity.fillImageView.undo();
    }
}
