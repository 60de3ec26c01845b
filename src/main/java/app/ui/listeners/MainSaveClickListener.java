/*
 * Click handler for a save dialog. It closes the dialog and lets MainActivity1 prepare. Then, if
 * allowed, it writes AppConstants.previewBitmap through MediaHelper.saveBitmap, records the path,
 * and reports success or failure by toast.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.AppConstants;
import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.R;

public class MainSaveClickListener implements android.view.View.OnClickListener {
    public final MainActivity1 activity;
    public final Dialog dialog;

    public MainSaveClickListener(MainActivity1 mainActivity1, Dialog dialog) {
        this.activity = mainActivity1;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes and prepareSave runs on every click. Only canSave() gates the write.
        dialog.dismiss();
        this.activity.prepareSave();
        try {
            // When canSave is false nothing is written, and silentSave keeps its value until a
            // later save.
            if (this.activity.canSave()) {
                // currentBitmap and mediaUri are static on MediaHelper, so this save overwrites
                // whatever an earlier save left there.
                MediaHelper.currentBitmap = AppConstants.previewBitmap;
                // The string returned by saveBitmap is parsed as a Uri, and savedPath is its path.
                // An empty path skips the toast and onSaved.
                MediaHelper.mediaUri = Uri.parse(MediaHelper.saveBitmap(activity, MediaHelper.currentBitmap));
                this.activity.savedPath = MediaHelper.mediaUri.getPath();
                if (!activity.silentSave && activity.savedPath.length() != 0) {
                    Toast.makeText(activity, R.string.saved_successfully, Toast.LENGTH_SHORT).show();
                    activity.onSaved();
                }
                // silentSave resets after every save that passes canSave, and after a failed one.
                activity.silentSave = false;
            }
        } catch (Exception e) {
            // The catch takes any Exception, so a failure anywhere in saving, including the parse
            // or the path lookup, shows save_failed.
            e.printStackTrace();
            activity.silentSave = false;
            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
