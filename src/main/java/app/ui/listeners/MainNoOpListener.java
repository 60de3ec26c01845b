/*
 * Implements the e_2 callback with an empty a(int), so every position it receives is ignored.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

public class MainNoOpListener implements b.e.a.e_2 {
    /**
     * This takes the activity but stores nothing.
     */
    public MainNoOpListener(MainActivity1 activity) {
    }

    @Override
    public void a(int position) {
        // no-op
    }
}
