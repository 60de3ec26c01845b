package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

public class CustomDrawIntListener implements b.e.a.e_2 {
    /**
     * This takes the activity but stores nothing.
     */
    public CustomDrawIntListener(CustomDrawActivity activity) {
    }

    @Override
    public void a(int position) {
        // no-op
    }
}
