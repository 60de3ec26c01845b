/*
 * Receives a colour-pick callback and passes the selected colour, with the stored
 * FillPaintActivity, to FillPaintActivity.applyColor; the dialog and the colour array are ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;

public class FillPaintColorPickListener implements b.e.a.j.a_2 {
    public final FillPaintActivity activity;

    public FillPaintColorPickListener(FillPaintActivity fillPaintActivity) {
        this.activity = fillPaintActivity;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        FillPaintActivity.applyColor(activity, selectedColor);
    }
}
