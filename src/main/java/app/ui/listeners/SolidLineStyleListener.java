/*
 * Dialog option handler for FillPaintActivity. It selects the solid brush in Linedraw1's static
 * fields and turns erasing off. It then shows the activity's line-drawing view, hides the
 * thumbnail list and colour panel, and dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

public class SolidLineStyleListener implements android.view.View.OnClickListener {
    public final FillPaintActivity activity;
    public final Dialog dialog;

    public SolidLineStyleListener(FillPaintActivity fillPaintActivity, Dialog dialog) {
        this.activity = fillPaintActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // brushStyle 0, 1 and 2 are set by the solid, star and triangle listeners respectively.
        Linedraw1.brushStyle = 0;
        // Clearing eraseMode means picking a brush always leaves eraser mode.
        Linedraw1.eraseMode = false;
        activity.lineDrawView.setVisibility(View.VISIBLE);
        activity.thumbList.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
