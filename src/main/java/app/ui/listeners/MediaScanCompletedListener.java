/*
 * Scan callback that writes the scanned path and the resulting URI to the log under the
 * ExternalStorage tag; it keeps the SaveImageTask it was built with.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;

/**
 * Logs the media scan of a picture the colouring screen saved.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final PaintActivity.SaveImageTask task;

    public MediaScanCompletedListener(PaintActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        // uri is null when the file was not added to the media store, and it then logs as
        // uri=null.
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
