/*
 * Shows one saved picture from MediaHelper.saveDirectory and lets the user mark it as a favorite,
 * delete it or share it through send intents. onCreate shows a non-cancelable progress dialog;
 * 1000 ms later it binds views, rebuilds the shared MediaHelper.imageItems list with
 * loadImageFiles, and after another 1000 ms loads the item at MediaHelper.undoCount into mainImage
 * with Picasso and dismisses the dialog. The boolean extra "from_fav" switches to favorites mode:
 * only favorites are listed, delete is disabled, and removing a favorite takes the item out of the
 * list and closes the screen. scanFileThenDelete asks the media scanner for a file's content Uri
 * and can delete it through the ContentResolver.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ui.listeners.BackPressClickListener;
import app.ui.listeners.DeleteImageClickListener;
import app.database.ImageDatabase;
import app.data.ImageItem;
import app.util.AppConstants;
import app.util.MediaHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.alreren.coloringbooksticker.freeapp.Model.SoundService;
import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ViewSaveImagesActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = ViewSaveImagesActivity.class.getSimpleName();
    public ImageButton shareButton, whatsappButton, instagramButton, facebookButton;
    public ImageView deleteView;
    /**
     * Copied from MediaHelper.undoCount in onCreate, and only when the list is non-empty; the
     * favorite toggle indexes MediaHelper.imageItems with it.
     */
    public int currentIndex = 0;
    public ImageDatabase database;
    /**
     * Holds the "from_fav" extra once onCreate has read it; it decides whether removing a favorite
     * also drops the item and closes the screen.
     */
    public Boolean fromFavorites = false;
    public ImageView favoriteView;
    public ImageView mainImage;
    public TextView titleView;
    /**
     * Non-cancelable, so it closes only through the dismiss calls in onCreate.
     */
    public Dialog progressDialog;

    public Uri getFileUri(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            return contentUri;
        } else {
            Uri contentUri = Uri.fromFile(file);
            return contentUri;
        }
    }


    /**
     * Clears MediaHelper.imageItems, then scans the folder and keeps files whose text after the
     * last dot is "jpeg" in any case: "pic.JPEG" is kept and "pic.jpg" is not. The returned list
     * holds every such file, even ones left out of imageItems in favorites mode. Any exception is
     * caught, so a failure partway leaves a partly filled list.
     */
    public ArrayList<File> loadImageFiles(String filesFolder) {
        ArrayList<File> imageList = new ArrayList<File>();
        try {

            MediaHelper.imageItems.clear();

            String savedFilePath = "";
            if ((getIntent().hasExtra("savedfilepath"))) {
                savedFilePath = getIntent().getExtras().getString("savedfilepath");
            }
            File filesDir = new File(filesFolder);

            if (filesDir.listFiles() != null) {

                for (File image : filesDir.listFiles()) {

                    String[] imageNames = image.toString().split("\\.");
                    // A path with no dot splits into one piece, so ext is the whole path and the
                    // file is skipped.
                    String ext = imageNames[imageNames.length - 1];

                    if (ext.equalsIgnoreCase("jpeg")) {

                        imageList.add(image);

                        // Only logs the path when it equals the "savedfilepath" extra and the
                        // "is_saved" extra is "true".
                        if (savedFilePath.equals(image.getAbsolutePath())) {

                            if (getIntent().getExtras().getString("is_saved").equals("true")) {
                                Log.e(TAG, "File path  : " + image.getAbsolutePath());
                            }
                        }

                        // Each file is passed to the database with false before its favorite state
                        // is read back on the next lines.
                        database.addFavorite(image.getAbsolutePath(), false);

                        ImageItem item = new ImageItem();
                        item.path = image.getAbsolutePath();
                        item.favorite = database.isFavorite(image.getAbsolutePath());
                        boolean isFavorite = false;
                        Intent intent = getIntent();
                        if (intent != null) {
                            isFavorite = intent.getBooleanExtra("from_fav", false);
                        }

                        // Without "from_fav" every jpeg is listed; with it only paths the database
                        // marks as favorites.
                        if (!isFavorite) {
                            MediaHelper.imageItems.add(item);
                        } else if (database.isFavorite(image.getAbsolutePath())) {
                            MediaHelper.imageItems.add(item);
                        }
                    }
                }

                // Sorts by path in descending order, ignoring case, so "b.jpeg" comes before
                // "a.jpeg".
                Collections.sort(MediaHelper.imageItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ImageItem imageItem1 = (ImageItem) o1;
                        ImageItem imageItem2 = (ImageItem) o2;
                        return imageItem2.path.compareToIgnoreCase(imageItem1.path);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageList;
    }


    @Override
    public void onClick(View view) {
        // Each share branch picks its file with MediaHelper.undoCount, not currentIndex, and
        // attaches the stream only when the list is non-empty.
        if (view == shareButton) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Make more pics with app link \n https://play.google.com/store/apps/details?id=" + this.getPackageName());

            if (MediaHelper.imageItems.size() > 0)
                sharingIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(new File(MediaHelper.imageItems.get(MediaHelper.undoCount).path), ViewSaveImagesActivity.this));

            startActivity(Intent.createChooser(sharingIntent, "Share Picture"));


        } else if (view == facebookButton) {
            Intent facebookIntent;
            // When the target package is not installed, a view intent opens its store listing page
            // instead of sharing.
            if (isPackageInstalled("com.facebook.katana")) {
                facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setPackage("com.facebook.katana");
                if (MediaHelper.imageItems.size() > 0)
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(new File(MediaHelper.imageItems.get(MediaHelper.undoCount).path), ViewSaveImagesActivity.this));
                facebookIntent.setType("image/jpeg");
                facebookIntent = Intent.createChooser(facebookIntent, "Share Picture");
            } else {
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
            }
            startActivity(facebookIntent);

        } else if (view == instagramButton) {

            if (isPackageInstalled("com.instagram.android")) {
                Intent intentInsta = new Intent(Intent.ACTION_SEND);
                intentInsta.setPackage("com.instagram.android");
                if (MediaHelper.imageItems.size() > 0)
                    intentInsta.putExtra(Intent.EXTRA_STREAM, getFileUri(new File(MediaHelper.imageItems.get(MediaHelper.undoCount).path), ViewSaveImagesActivity.this));

                intentInsta.putExtra(Intent.EXTRA_TEXT, "Make more pics with app link \n https://play.google.com/store/apps/details?id=" + this.getPackageName());
                intentInsta.setType("image/jpeg");
                // Grants the receiving app read access to the content Uri built by getFileUri.
                intentInsta.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intentInsta, "Share Picture"));
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
                    startActivity(intent);
                }
            }


        } else if (view == whatsappButton) {

            try {

                // The package check and the intent sit inside the try, so a failed start is
                // printed rather than crashing the screen.
                if (isPackageInstalled("com.whatsapp")) {

                    Intent whatsIntent = new Intent(Intent.ACTION_SEND);
                    whatsIntent.setPackage("com.whatsapp");
                    whatsIntent.setType("image/jpeg");
                    whatsIntent.putExtra(Intent.EXTRA_TEXT, "Make more pics with app link \n https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    if (MediaHelper.imageItems.size() > 0)
                        whatsIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(new File(MediaHelper.imageItems.get(MediaHelper.undoCount).path), ViewSaveImagesActivity.this));

                    startActivity(Intent.createChooser(whatsIntent, "Select"));
                } else {
                    Toast.makeText(ViewSaveImagesActivity.this, "Whatsapp have not been installed", Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == favoriteView) {
            // The database, not the item's favorite field, decides which way the toggle goes.
            if (AppConstants.soundEnabled) {
                MediaHelper.playSound(R.raw.favourite_sound, this);
            }
            if (!database.isFavorite(MediaHelper.imageItems.get(currentIndex).path)) {
                database.updateFavorite(MediaHelper.imageItems.get(currentIndex).path, true);
                MediaHelper.imageItems.get(currentIndex).favorite = true;
                favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.fev_press));
            } else {
                // In favorites mode the list holds only favorites, so removing one drops the item
                // at currentIndex and leaves through onBackPressed, which finishes the activity.
                if (fromFavorites) {
                    database.updateFavorite(MediaHelper.imageItems.get(currentIndex).path, false);
                    MediaHelper.imageItems.get(currentIndex).favorite = false;
                    MediaHelper.imageItems.remove(currentIndex);
                    favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.fev_normal));
                    favoriteView.setClickable(false);
                    onBackPressed();
                } else {
                    // Outside favorites mode the picture stays listed; only its flag and icon
                    // change.
                    database.updateFavorite(MediaHelper.imageItems.get(currentIndex).path, false);
                    MediaHelper.imageItems.get(currentIndex).favorite = false;
                    favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.fev_normal));

                }

            }

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_save_images);

        // Covers the two 1000 ms delays, about 2000 ms in all, before the picture appears.
        progressDialog = new Dialog(ViewSaveImagesActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The no-argument Handler is created on the main thread, so the setup below runs there
        // after 1000 ms.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // A VmPolicy built with no detections replaces any VM-level StrictMode checks set
                // for the process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                favoriteView = (ImageView) findViewById(R.id.iv_fav);
                titleView = (TextView) findViewById(R.id.tv_title);
                mainImage = (ImageView) findViewById(R.id.img);

                Typeface.createFromAsset(getAssets(), "GrilledCheese BTN.ttf");

                // Must exist before loadImageFiles, which reads and writes favorites through it.
                database = new ImageDatabase(getApplicationContext());
                favoriteView.setOnClickListener(ViewSaveImagesActivity.this);

                // Rebuilds MediaHelper.imageItems, which the size check and the index below depend
                // on.
                loadImageFiles(MediaHelper.saveDirectory);

                shareButton = (ImageButton) findViewById(R.id.iv_share_image);
                whatsappButton = (ImageButton) findViewById(R.id.iv_whatsapp);
                instagramButton = (ImageButton) findViewById(R.id.iv_instagram);
                facebookButton = (ImageButton) findViewById(R.id.iv_facebook);
                deleteView = (ImageView) findViewById(R.id.iv_item_del);

                View backView = findViewById(R.id.iv_back);
                backView.setOnClickListener(new BackPressClickListener(ViewSaveImagesActivity.this));

                boolean isFavorite = false;
                Intent intent = getIntent();
                if (intent != null) {
                    // Stored in fromFavorites so the favorite click handler can tell which mode it
                    // is in.
                    isFavorite = getIntent().getBooleanExtra("from_fav", false);
                    fromFavorites = isFavorite;
                }

                if (!isFavorite) {
                    deleteView.setEnabled(true);
                    deleteView.setAlpha(1.0f);
                } else {
                    deleteView.setEnabled(false);
                    deleteView.setAlpha(0.5f);
                }

                deleteView.setOnClickListener(new DeleteImageClickListener(ViewSaveImagesActivity.this));

                shareButton.setOnClickListener(ViewSaveImagesActivity.this);
                facebookButton.setOnClickListener(ViewSaveImagesActivity.this);
                instagramButton.setOnClickListener(ViewSaveImagesActivity.this);
                whatsappButton.setOnClickListener(ViewSaveImagesActivity.this);

                if (MediaHelper.imageItems.size() > 0) {
                    // MediaHelper.undoCount picks which picture is shown; it must be a valid index
                    // into the rebuilt list.
                    currentIndex = MediaHelper.undoCount;

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            RequestCreator request = Picasso.with(getApplicationContext())
                                   .load(new File(MediaHelper.imageItems.get(MediaHelper.undoCount).path));

                            // OFFLINE skips any network fetch for this local file, and NO_CACHE
                            // skips the memory cache, so a file re-saved under the same path is
                            // read fresh.
                            request.networkPolicy(NetworkPolicy.OFFLINE, new NetworkPolicy[0]);
                            request.memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[0]);
                            request.placeholder(R.drawable.progress_animation);
                            request.error(R.drawable.progress_animation);
                            request.into(mainImage, null);

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, 1000);

                    // The icon follows the favorite flag read from the database in loadImageFiles.
                    if (MediaHelper.imageItems.get(MediaHelper.undoCount).favorite) {
                        favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.fev_press));
                    } else {
                        favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.fev_normal));

                    }
                } else {
                    // No picture to load, so nothing else would close the progress dialog.
                    progressDialog.dismiss();
                }
            }
        }, 1000);

    }

    /**
     * Static entry point that only delegates to scanFileThenDelete on the given activity.
     */
    public static void scanFileOf(ViewSaveImagesActivity activity, String path, boolean isDeleteNeeded) {
        activity.scanFileThenDelete(path, isDeleteNeeded);
    }

    /**
     * The scan runs asynchronously; its callback receives the file's content Uri, or null when the
     * scan yields none, and only with isDeleteNeeded and a non-null Uri is that entry deleted
     * through the ContentResolver.
     */
    public final void scanFileThenDelete(String path, boolean isDeleteNeeded) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            if (isDeleteNeeded) {
                                if (uri != null) {
                                    getContentResolver().delete(uri, null, null);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which becomes
     * false here.
     */
    public final boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Just finishes, which also ends the screen after a favorite is removed in favorites mode.
        finish();
    }

    @Override
    public void onResume() {
        // Stops SoundService every time this screen comes to the foreground.
        stopService(new Intent(getApplicationContext(), SoundService.class));
        super.onResume();
    }

}
