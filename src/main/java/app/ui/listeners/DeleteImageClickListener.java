/*
 * Asks the user to confirm deleting the saved image currently being viewed. A click optionally
 * plays an alert sound, loads a font from assets and shows a dialog that cannot be cancelled. That
 * dialog has two image buttons. Close only dismisses it. Yes deletes the file at
 * MediaHelper.imageItems[MediaHelper.undoCount], hands the delete result to
 * ViewSaveImagesActivity.scanFileOf and finishes the activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;

import app.dialog.DialogHelper;
import app.util.AppConstants;
import app.util.MediaHelper;

public class DeleteImageClickListener implements View.OnClickListener {
    public final ViewSaveImagesActivity activity;

    public DeleteImageClickListener(ViewSaveImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _v) {
        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.alert, activity);
        }

        // If loading the font or building the dialog throws, the error is printed and the rest of
        // the setup is skipped.
        try {
            Typeface fnt = Typeface.createFromAsset(
                    activity.getAssets(), "DR Agu.ttf");

            final Dialog dialog = DialogHelper.show(activity, R.layout.delete_dailog);
            dialog.setCancelable(false);

            ((TextView) dialog.findViewById(R.id.txt)).setTypeface(fnt);
            ((ImageView) dialog.findViewById(R.id.close))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _v) {
                            dialog.dismiss();
                        }
                    });
            ((ImageView) dialog.findViewById(R.id.yes))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _v) {
                            dialog.dismiss();
                            // An empty list does nothing beyond closing the dialog. Otherwise
                            // undoCount must be a valid index. This handler runs after onClick has
                            // returned, so the outer try does not cover it.
                            if (MediaHelper.imageItems.size() > 0) {
                                String image = MediaHelper.imageItems
                                        .get(MediaHelper.undoCount).path;

                                // Java evaluates the arguments first, so the file is already
                                // deleted when scanFileOf gets the image path and the boolean
                                // result.
                                ViewSaveImagesActivity.scanFileOf(activity, image,
                                        new File(MediaHelper.imageItems
                                                .get(MediaHelper.undoCount).path)
                                                .delete());

                                activity.finish();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
