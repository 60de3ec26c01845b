/*
 * AsyncTask that takes a URL and a zip file path. On the background thread it streams the download
 * to that file and unpacks every entry beside it. It then reports on the main thread: success
 * calls reloadImageData, while failure shows a toast and calls onDownloadFailed. The zip itself is
 * always deleted afterwards, so only the extracted files remain.
 */
package app.data;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a template zip to the given file, extracts it into that file's folder, then has the
 * callback parse the extracted data, or tells it that the download failed.
 */
public class ZipDownloadTask extends AsyncTask<String, Void, Boolean> {
    public interface Callback {
        void reloadImageData();

        void onDownloadFailed();
    }

    public final Callback callback;
    public final Context context;

    public ZipDownloadTask(Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] is the URL and params[1] the zip path; the zip's parent folder is the
        // extraction root.
        File zipFile = new File(params[1]);
        try {
            download(params[0], zipFile);
            extract(zipFile, zipFile.getParentFile());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike, so a partial download never lingers.
            zipFile.delete();
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            callback.reloadImageData();
        } else {
            Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
            callback.onDownloadFailed();
        }
    }

    public static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The resources close, output first, before disconnect runs. An HTTP error status makes
        // getInputStream throw, which doInBackground turns into false.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        } finally {
            connection.disconnect();
        }
    }

    public static void extract(File zipFile, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream stream = new FileOutputStream(out)) {
                    // copy stops at the end of the current entry, because the zip stream reports
                    // end of data there, and it leaves the stream open for getNextEntry.
                    copy(zip, stream);
                }
            }
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; the buffer size only sets
        // how much is moved per pass.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
