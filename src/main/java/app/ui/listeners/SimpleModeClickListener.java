/*
 * Picks the simple stroke style in the main activity. It sets Linedraw's static style to "Simple",
 * turns erase off, shows the brush panel, hides the color panel and closes the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw;

public class SimpleModeClickListener implements View.OnClickListener {
    public final MainActivity1 activity;
    public final Dialog dialog;

    public SimpleModeClickListener(MainActivity1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Linedraw.strokeStyle = "Simple";
        Linedraw.eraseMode = false;
        MainActivity1.brushPanel.setVisibility(View.VISIBLE);
        activity.colorPanel.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
