package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;

public class PaintColorPickListener implements b.e.a.j.a_2 {
    public final PaintActivity activity;

    public PaintColorPickListener(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // -1 gets a long toast instead of being applied. Any other value, including 0, goes to
        // applyPickedColor. The allColors array is unused.
        if (selectedColor != -1) {
            PaintActivity.applyPickedColor(activity, selectedColor);
        }
        else
        {
            Toast.makeText(activity,"Plz..Select Proper Color.." ,Toast.LENGTH_LONG).show();
        }
    }
}
