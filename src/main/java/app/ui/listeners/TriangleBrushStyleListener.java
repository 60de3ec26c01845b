/*
 * Click handler bound at construction to one FillPaintActivity and its dialog. Each tap writes
 * Linedraw1's static brush fields first, then the activity's views, and dismisses the dialog last.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

/**
 * Triangle brush, brushStyle 2. Same steps as solid and star, except the two panels are hidden in
 * the opposite order.
 */
public class TriangleBrushStyleListener implements android.view.View.OnClickListener {
    public final FillPaintActivity activity;
    public final Dialog dialog;

    public TriangleBrushStyleListener(FillPaintActivity fillPaintActivity, Dialog dialog) {
        this.activity = fillPaintActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This is static state on Linedraw1, so it is shared, not held per activity.
        Linedraw1.brushStyle = 2;
        Linedraw1.eraseMode = false;
        // The panel set matches the star handler's: lineDrawView, colorPanel and thumbList, not
        // the brush, fill and eraser panels.
        activity.lineDrawView.setVisibility(View.VISIBLE);
        activity.colorPanel.setVisibility(View.GONE);
        activity.thumbList.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
