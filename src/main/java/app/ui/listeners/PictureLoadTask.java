/*
 * Waits two seconds on a background thread, then on the UI thread loads the activity's imageUri
 * into the static PaintActivity.fillImageView through the shared ImageLoader. The load result
 * decides what happens next. A successful load stores a new PictureAttacher on the activity and
 * may replace the shown image with a saved bitmap. A failed or cancelled load closes the activity.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.dialog.ImageLoaderHolder;
import app.dialog.WaitDialog;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;
import com.alreren.coloringbooksticker.freeapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.ColourImageView;
import uk.co.senab.photoview.PictureAttacher;

public class PictureLoadTask extends AsyncTask {
    public final PaintActivity activity;

    public PictureLoadTask(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // The task does no other background work; an interrupt only prints its stack trace,
            // and null is returned either way.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The view and URI are read on the UI thread after the delay, so values set during those
        // two seconds are the ones used.
        ColourImageView colourImageView = PaintActivity.fillImageView;
        String imageUri = activity.imageUri;
        // The callback that receives a Bitmap builds pictureAttacher from it and restores
        // savedBitmap when present. The two other non-empty callbacks show a toast and finish the
        // activity. Every non-empty callback dismisses the wait dialog.
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // PaintActivity.fillImageView is read again here when the callback fires, not
                // taken from the local captured above.
                activity.pictureAttacher = new PictureAttacher(PaintActivity.fillImageView, bitmap);
                if (activity.savedBitmap != null) {
                    // The attacher has already been built from the freshly loaded bitmap; a saved
                    // bitmap then replaces what the view shows.
                    PaintActivity.fillImageView.setImageBT(activity.savedBitmap);
                } else {
                    activity.doNothing();
                }
                WaitDialog.dismissCurrent();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                WaitDialog.dismissCurrent();
                Toast.makeText(activity, "loadpicturefailed...", Toast.LENGTH_SHORT).show();
                // Finishing ends PaintActivity instead of leaving it showing the blank failure
                // image.
                activity.finish();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                WaitDialog.dismissCurrent();
                Toast.makeText(activity, "loadpicturefailed....", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
        };
        ImageLoader imageLoader = ImageLoaderHolder.getInstance();
        // Loading, empty-URI and failure states all show R.drawable.blank. The decoded image is
        // cached on disk but not in memory, and EXIF orientation is applied.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.blank)
                .showImageForEmptyUri(R.drawable.blank)
                .showImageOnFail(R.drawable.blank)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true);
        // ARGB_8888 keeps full alpha and 8 bits per colour channel for the decoded bitmap.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.bitmapConfig(config);
        // ImageScaleType.NONE decodes without scaling, so the view receives the image at its
        // original pixel size.
        builder.imageScaleType(ImageScaleType.NONE);
        // The listener above receives the callbacks for this single display request.
        imageLoader.displayImage(imageUri, colourImageView, builder.build(), listener);
    }
}
