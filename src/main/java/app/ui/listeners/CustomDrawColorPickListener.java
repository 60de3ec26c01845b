/*
 * Implements the a_2 pick callback: the chosen colour goes to CustomDrawActivity.setSelectedColor
 * along with the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

public class CustomDrawColorPickListener implements b.e.a.j.a_2 {
    public final CustomDrawActivity activity;

    /**
     * The activity is fixed at construction and passed back, because setSelectedColor is static.
     */
    public CustomDrawColorPickListener(CustomDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Only the selected colour is used. The dialog and allColors are ignored.
        CustomDrawActivity.setSelectedColor(activity, selectedColor);
    }
}
