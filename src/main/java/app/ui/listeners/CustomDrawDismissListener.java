/*
 * Closes the dialog it was built with when the attached view is clicked. The activity argument is
 * not stored and nothing else changes.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

public class CustomDrawDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public CustomDrawDismissListener(CustomDrawActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
