package app.ui.listeners;

import android.content.DialogInterface;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

public class MainItemChoiceListener implements b.e.a.j.a_2 {
    public final MainActivity1 activity;

    public MainItemChoiceListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int itemId, Integer[] charSequences) {
        // Only the chosen item id is used. The dialog and the integer array are ignored.
        MainActivity1.setSelectedColor(activity, itemId);
    }
}
