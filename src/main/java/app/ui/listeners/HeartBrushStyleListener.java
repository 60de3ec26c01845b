/*
 * Click handler that writes the shared static brush settings on Linedraw1 and switches
 * FillPaintActivity to its brush panel; the change outlives the dialog and reaches every
 * Linedraw1.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

public class HeartBrushStyleListener implements View.OnClickListener {
    public final FillPaintActivity activity;
    public final Dialog dialog;

    public HeartBrushStyleListener(FillPaintActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This selects brush style 3 with erase mode off, then shows only the brush panel. The
        // fill and eraser panels are hidden.
        Linedraw1.brushStyle = 3;
        Linedraw1.eraseMode = false;
        activity.brushPanel.setVisibility(View.VISIBLE);
        activity.fillPanel.setVisibility(View.GONE);
        activity.eraserPanel.setVisibility(View.GONE);
        // The dialog, the one passed at construction, is dismissed only after the settings change.
        dialog.dismiss();
    }
}
