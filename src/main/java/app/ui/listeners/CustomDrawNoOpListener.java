/*
 * Implements the e_2 callback with an empty a(int), for callers such as showColorPicker's onChange
 * that must supply one.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

public class CustomDrawNoOpListener implements b.e.a.e_2 {
    /**
     * This takes the activity but stores nothing.
     */
    public CustomDrawNoOpListener(CustomDrawActivity activity) {
    }

    @Override
    public void a(int position) {
        // no-op
    }
}
