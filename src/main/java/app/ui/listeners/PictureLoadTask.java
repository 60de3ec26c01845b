package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.dialog.SharedHolder;
import app.dialog.WaitDialog;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import uk.co.senab.photoview.ColourImageView;

/**
 * Waits off the main thread, then loads activity.imageUri into the shared colour image view.
 */
public class PictureLoadTask extends AsyncTask {
    public final PaintActivity activity;

    public PictureLoadTask(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // Fixed 2000 ms delay. An interruption only cuts it short and is logged; loading still
            // runs in onPostExecute.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        ColourImageView colourImageView = PaintActivity.colourImageView;
        String imageUri = activity.imageUri;
        // The callback that receives a Bitmap builds settingsHolder from it and restores
        // savedBitmap when present. The two other non-empty callbacks show a toast and finish the
        // activity. Every non-empty callback dismisses the wait dialog.
        b.h.a.b.p.a_2 listener = new b.h.a.b.p.a_2() {
            @Override
            public void a(String str, View view, Bitmap bitmap) {
                // PaintActivity.colourImageView is read again here when the callback fires, not
                // taken from the local captured above.
                activity.settingsHolder = new j.a.a.a.d_2(PaintActivity.colourImageView, bitmap);
                if (activity.savedBitmap != null) {
                    PaintActivity.colourImageView.setImageBT(activity.savedBitmap);
                } else {
                    activity.doNothing();
                }
                WaitDialog.dismissCurrent();
            }

            @Override
            public void a(String str, View view, b.h.a.b.k.b_2 failReason) {
                WaitDialog.dismissCurrent();
                Toast.makeText(activity, "loadpicturefailed...", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public void b(String str, View view) {
                WaitDialog.dismissCurrent();
                Toast.makeText(activity, "loadpicturefailed....", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public void a(String str, View view) {
            }
        };
        b.h.a.b.d_2 imageLoader = SharedHolder.getInstance();
        b.h.a.b.c_2.b_2 builder = new b.h.a.b.c_2.b_2();
        builder.a = R.drawable.blank;
        builder.b_4 = R.drawable.blank;
        builder.c = R.drawable.blank;
        builder.h = false;
        builder.i = true;
        builder.m = true;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // config is assigned a constant just above, so this check never throws.
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.k.inPreferredConfig = config;
        builder.a(b.h.a.b.k.d_2.NONE);
        // Runs on the main thread, as onPostExecute does.
        imageLoader.a(imageUri, colourImageView, builder.a(), listener);
    }
}
