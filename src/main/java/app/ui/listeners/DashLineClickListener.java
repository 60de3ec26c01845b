/*
 * Click handler for a dialog option. It selects the plain dash stroke in Linedraw's static fields,
 * clears erase mode, shows the static line-drawing view, hides the tool panel and closes the
 * dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw;

public class DashLineClickListener implements android.view.View.OnClickListener {
    public final MainActivity1 activity;
    public final Dialog dialog;

    public DashLineClickListener(MainActivity1 mainActivity1, Dialog dialog) {
        this.activity = mainActivity1;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Linedraw.strokeStyle = "Dash";
        // Clearing eraseMode means choosing a stroke style always leaves eraser mode.
        Linedraw.eraseMode = false;
        MainActivity1.lineDrawView.setVisibility(View.VISIBLE);
        activity.toolPanel.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
