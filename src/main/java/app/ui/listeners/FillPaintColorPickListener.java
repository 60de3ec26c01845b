package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;

public class FillPaintColorPickListener implements b.e.a.j.a_2 {
    public final FillPaintActivity activity;

    public FillPaintColorPickListener(FillPaintActivity fillPaintActivity) {
        this.activity = fillPaintActivity;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] colors) {
        FillPaintActivity.applyColor(activity, i);
    }
}
