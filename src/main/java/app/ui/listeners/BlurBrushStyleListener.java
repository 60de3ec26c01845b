/*
 * Click handler for one option of a brush-style dialog. It changes Linedraw1's static brush
 * settings, which every Linedraw1 reads, and rearranges the FillPaintActivity panels.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

public class BlurBrushStyleListener implements View.OnClickListener {
    public final FillPaintActivity activity;
    public final Dialog dialog;

    public BlurBrushStyleListener(FillPaintActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This selects brush style 4 with erase mode off, then shows only the brush panel. The
        // eraser and fill panels are hidden.
        Linedraw1.brushStyle = 4;
        Linedraw1.eraseMode = false;
        activity.brushPanel.setVisibility(View.VISIBLE);
        activity.eraserPanel.setVisibility(View.GONE);
        activity.fillPanel.setVisibility(View.GONE);
        // Dismissing last keeps the dialog open until the brush state and the panels are set.
        dialog.dismiss();
    }
}
