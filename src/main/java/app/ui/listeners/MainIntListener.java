package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

public class MainIntListener implements b.e.a.e_2 {
    /**
     * This takes the activity but stores nothing.
     */
    public MainIntListener(MainActivity1 activity) {
    }

    @Override
    public void a(int position) {
        // no-op
    }
}
