/*
 * Forwards each long click on its view to the stored activity's handleLongClick.
 */
package app.ui.listeners;

import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;

public class FillPaintLongClickListener implements android.view.View.OnLongClickListener {
    public final FillPaintActivity activity;

    public FillPaintLongClickListener(FillPaintActivity fillPaintActivity) {
        this.activity = fillPaintActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.handleLongClick();
        // Returning false tells Android this handler did not consume the long click.
        return false;
    }
}
