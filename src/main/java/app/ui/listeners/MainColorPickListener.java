/*
 * Implements the a_2 pick callback for MainActivity1: the chosen colour goes to the static
 * MainActivity1.setSelectedColor together with the activity fixed at construction.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

public class MainColorPickListener implements b.e.a.j.a_2 {
    public final MainActivity1 activity;

    public MainColorPickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Only the selected colour is used. The dialog and allColors are ignored.
        MainActivity1.setSelectedColor(activity, selectedColor);
    }
}
