/*
 * Click handler for CustomDrawActivity's save dialog. After closing the dialog and the tool
 * panels, it writes AppConstants.previewBitmap with MediaHelper.saveBitmap and records the saved
 * path on the activity. It reports by toast and onImageSaved, or by a save_failed toast when
 * anything throws.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import app.util.AppConstants;
import app.util.MediaHelper;

public class CustomDrawSaveClickListener implements View.OnClickListener {
    public final CustomDrawActivity activity;
    public final Dialog dialog;

    public CustomDrawSaveClickListener(CustomDrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _v) {
        // The dialog closes and the tool panels close before the save, even if the save then
        // fails.
        dialog.dismiss();
        activity.closeToolPanels();
        try {
            // When canSaveImage is false nothing is saved, and skipSavedToast keeps its value for
            // the next click.
            if (activity.canSaveImage()) {
                // The preview bitmap and its saved location go into shared static state before the
                // path is read back.
                MediaHelper.currentBitmap = AppConstants.previewBitmap;
                MediaHelper.mediaUri = Uri.parse(MediaHelper.saveBitmap(activity, MediaHelper.currentBitmap));
                // Uri.parse of a plain file path gives that path back from getPath, so
                // savedImagePath then matches what saveBitmap returned.
                activity.savedImagePath = MediaHelper.mediaUri.getPath();
                if (!activity.skipSavedToast) {
                    // An empty path means nothing was saved, so there is no toast and no saved
                    // callback.
                    if (activity.savedImagePath.length() != 0) {
                        Toast.makeText(activity, R.string.saved_successfully, Toast.LENGTH_SHORT).show();
                        activity.onImageSaved();
                    }
                }
                // The skip flag covers one save only and is reset whether or not the toast ran.
                activity.skipSavedToast = false;
            }
        } catch (Exception e) {
            // Any Exception lands here, so a failure after the write, for example in onImageSaved,
            // also reports save_failed.
            e.printStackTrace();
            activity.skipSavedToast = false;
            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }

    }
}
