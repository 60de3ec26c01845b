/*
 * Click handler for a dialog option. It sets the shared Linedraw stroke to dash-dot with erasing
 * off, shows the static line-drawing view, hides the activity's tool panel and dismisses the
 * dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw;

public class DashDotLineClickListener implements android.view.View.OnClickListener {
    public final MainActivity1 activity;
    public final Dialog dialog;

    public DashDotLineClickListener(MainActivity1 mainActivity1, Dialog dialog) {
        this.activity = mainActivity1;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // strokeStyle and eraseMode are static, so the choice holds across instances until another
        // listener overwrites it.
        Linedraw.strokeStyle = "DashDot";
        Linedraw.eraseMode = false;
        MainActivity1.lineDrawView.setVisibility(View.VISIBLE);
        activity.toolPanel.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
