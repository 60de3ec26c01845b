package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

public class CustomDrawItemChoiceListener implements b.e.a.j.a_2 {
    public final CustomDrawActivity activity;

    public CustomDrawItemChoiceListener(CustomDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int itemId, Integer[] charSequences) {
        // Only the chosen item id is used. The dialog and the integer array are ignored.
        CustomDrawActivity.setSelectedColor(activity, itemId);
    }
}
