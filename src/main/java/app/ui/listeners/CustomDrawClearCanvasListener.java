/*
 * Confirms a clear-canvas dialog. It closes the dialog, wipes the drawing view held statically by
 * CustomDrawActivity and turns off that activity's undo button. Only the dialog is stored.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;

public class CustomDrawClearCanvasListener implements View.OnClickListener {
    public final Dialog dialog;

    public CustomDrawClearCanvasListener(CustomDrawActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomDrawActivity.drawView.clearAll();
        // Once the canvas is cleared there is nothing to undo, so the button is dimmed to half
        // opacity and disabled.
        CustomDrawActivity.undoButton.setAlpha(0.5f);
        CustomDrawActivity.undoButton.setEnabled(false);
    }
}
