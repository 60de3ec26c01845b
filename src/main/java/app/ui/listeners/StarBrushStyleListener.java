/*
 * Click handler bound at construction to one FillPaintActivity and one dialog. On each tap it
 * updates the shared brush state first, then the activity's views, and closes the dialog last.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

/**
 * Star brush, brushStyle 1. It turns erase mode off, shows the line view and hides the
 * thumbnails and colour panel.
 */
public class StarBrushStyleListener implements android.view.View.OnClickListener {
    public final FillPaintActivity activity;
    public final Dialog dialog;

    public StarBrushStyleListener(FillPaintActivity fillPaintActivity, Dialog dialog) {
        this.activity = fillPaintActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This is static state on Linedraw1, so it is shared, not held per activity.
        Linedraw1.brushStyle = 1;
        Linedraw1.eraseMode = false;
        activity.lineDrawView.setVisibility(View.VISIBLE);
        activity.thumbList.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.GONE);
        // Unlike the heart, blur and rainbow handlers, this one works on lineDrawView, thumbList
        // and colorPanel rather than on the brush, fill and eraser panels.
        dialog.dismiss();
    }
}
