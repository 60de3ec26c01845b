/*
 * Runs the colouring screen. It loads a picture extracted under the app-private "ZipData" folder
 * into a ColourImageView, lets the user choose a fill colour from six preset cells or a picker
 * dialog, and saves the finished bitmap to storage. The view and the hasDrawing flag are static,
 * and AppConstants.highlightColor holds the current colour as a hex string, so code outside this
 * class can reach that state without a reference to the activity. onCreate wires the views, shows
 * a wait dialog and starts the asynchronous PictureLoadTask. The save button leads through onClick
 * and checkPermissionAndSave to SaveImageTask, whose onPostExecute either opens the saved-images
 * screen or re-enables saving. A sound service is started on create and resume when sound is on,
 * and stopped on pause and destroy.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.DialogHelper;
import app.dialog.ImageLoaderHolder;
import app.dialog.WaitDialog;
import app.ui.listeners.ColourRedoClickListener;
import app.ui.listeners.ColourRedoUndoListener;
import app.ui.listeners.ColourUndoClickListener;
import app.ui.listeners.MediaScanCompletedListener;
import app.ui.listeners.PaintColorPickListener;
import app.ui.listeners.PaintDialogCancelListener;
import app.ui.listeners.PaintNoOpListener;
import app.ui.listeners.PictureLoadTask;
import app.util.AppConstants;
import app.util.MediaHelper;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.alreren.coloringbooksticker.freeapp.Model.SoundService;
import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.senab.photoview.ColourImageView;
import uk.co.senab.photoview.PictureAttacher;

public class PaintActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is reachable without an activity reference; each onCreate replaces it and
     * onDestroy releases it.
     */
    public static ColourImageView fillImageView;
    /**
     * Reset to false in onCreate. While it is false, save only shows a toast and back closes the
     * screen with no prompt.
     */
    public static boolean hasDrawing;

    /**
     * Set in onRestoreInstanceState from the "bitmap" copy that onSaveInstanceState writes.
     */
    public Bitmap savedBitmap;
    /**
     * file: URI of the picture to colour, or null when that file is not on disk.
     */
    public String imageUri;
    /**
     * Hex colour strings from R.array.colors1; entries 0 to 5 belong to cells c1 to c6, so the
     * array needs at least six entries.
     */
    public String[] colors;
    /**
     * The seven cell backgrounds, with index 0 being the picker cell; highlightColorCell switches
     * each between plain and bordered.
     */
    public RelativeLayout colorContainer0;
    public RelativeLayout colorContainer1;
    public RelativeLayout colorContainer2;
    public RelativeLayout colorContainer3;
    public RelativeLayout colorContainer4;
    public RelativeLayout colorContainer5;
    public RelativeLayout colorContainer6;
    public ImageButton redoButton;
    public PictureAttacher pictureAttacher;
    public RelativeLayout zoomContainer;
    public String imageName;
    public ImageView saveButton;
    /**
     * When true, SaveImageTask shows no result toast; the flag is cleared after each save attempt.
     */
    public boolean isSaveCancelled = false;
    public ImageButton undoButton;
    public ImageView backButton;

    /**
     * Cell c0 opens the colour picker, and cells c1 to c6 apply colors[n - 1]. Tapping c3, for
     * example, borders cell 3, parses colors[2] into the view and stores that string as
     * highlightColor. Any other id returns with nothing changed. Color.parseColor throws
     * IllegalArgumentException on a malformed string.
     */
    public void paintClicked(View view) {
        String color;
        switch (view.getId()) {
            case R.id.c0:
                highlightColorCell(0);
                // The chosen colour arrives through PaintColorPickListener, not through the switch
                // below.
                DialogHelper.showColorPicker(this, new PaintNoOpListener(this),
                        new PaintColorPickListener(this), new PaintDialogCancelListener(this));
                return;
            case R.id.c1:
                highlightColorCell(1);
                fillImageView.setColor(Color.parseColor(this.colors[0]));
                color = this.colors[0];
                break;
            case R.id.c2:
                highlightColorCell(2);
                fillImageView.setColor(Color.parseColor(this.colors[1]));
                color = this.colors[1];
                break;
            case R.id.c3:
                highlightColorCell(3);
                fillImageView.setColor(Color.parseColor(this.colors[2]));
                color = this.colors[2];
                break;
            case R.id.c4:
                highlightColorCell(4);
                fillImageView.setColor(Color.parseColor(this.colors[3]));
                color = this.colors[3];
                break;
            case R.id.c5:
                highlightColorCell(5);
                fillImageView.setColor(Color.parseColor(this.colors[4]));
                color = this.colors[4];
                break;
            case R.id.c6:
                highlightColorCell(6);
                fillImageView.setColor(Color.parseColor(this.colors[5]));
                color = this.colors[5];
                break;
            default:
                return;
        }
        // Only the preset cells record their colour here; a picked colour is recorded by
        // setPaintColor instead.
        AppConstants.highlightColor = color;
    }

    /**
     * Written by SaveImageTask off the UI thread and read in its onPostExecute; a null or empty
     * value there means the save failed.
     */
    public String savedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume starts the same service again; startService on a running service only delivers
        // another start command.
        if (AppConstants.isSoundOn) {
            startService(new Intent(this, SoundService.class));
        }
        setContentView(R.layout.activity_paint);
        // Image loader configuration: a wrapped memory cache, hash-code file names, a 100 MB
        // (104857600 = 100 × 1024 × 1024) size-limited disk cache and a LIFO task queue.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCacheSize(104857600)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoaderHolder.instance.init(configuration);
        this.colors = getApplicationContext().getResources().getStringArray(R.array.colors1);
        // File name of the picture; below it is joined with the selected folder entry.
        this.imageName = getIntent().getStringExtra("image");
        fillImageView = (ColourImageView) findViewById(R.id.fillImageview);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.saveButton = (ImageView) findViewById(R.id.iv_save);
        this.saveButton.setClickable(true);
        this.zoomContainer = (RelativeLayout) findViewById(R.id.ll_zoom_contain);
        hasDrawing = false;
        this.undoButton = (ImageButton) findViewById(R.id.btn_undo);
        // Undo and redo start disabled and dimmed to half opacity, since a freshly opened picture
        // has no history.
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.5f);
        this.redoButton = (ImageButton) findViewById(R.id.btn_redo);
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.5f);
        this.colorContainer0 = (RelativeLayout) findViewById(R.id.rl_c0);
        this.colorContainer1 = (RelativeLayout) findViewById(R.id.rl_c1);
        this.colorContainer2 = (RelativeLayout) findViewById(R.id.rl_c2);
        this.colorContainer3 = (RelativeLayout) findViewById(R.id.rl_c3);
        this.colorContainer4 = (RelativeLayout) findViewById(R.id.rl_c4);
        this.colorContainer5 = (RelativeLayout) findViewById(R.id.rl_c5);
        this.colorContainer6 = (RelativeLayout) findViewById(R.id.rl_c6);
        Intent intent = getIntent();
        this.undoButton.setOnClickListener(new ColourUndoClickListener(this));
        this.redoButton.setOnClickListener(new ColourRedoClickListener(this));
        this.saveButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Applies whatever colour the shared highlightColor still holds. The last line of onCreate
        // then sets the shared value to colors[0] without changing the view's colour.
        fillImageView.setColor(Color.parseColor(AppConstants.highlightColor));
        fillImageView.setOnRedoUndoListener(new ColourRedoUndoListener(this));
        // Use the extracted image file only when it exists on disk
        String name = this.imageName;
        // The path is the ZipData folder, then the selectedPaths entry at undoIndex, then the
        // name; for an entry "set1" and a name "a.png" that gives <ZipData>/set1/a.png.
        File imageFile = new File(HomePageActivity.getOrCreateDir(this, "ZipData") + File.separator
                + AppConstants.selectedPaths.get(AppConstants.undoIndex) + File.separator + name);
        String fileUri = "file:///" + HomePageActivity.getOrCreateDir(this, "ZipData") + File.separator
                + AppConstants.selectedPaths.get(AppConstants.undoIndex) + File.separator + name;
        this.imageUri = !imageFile.exists() ? null : fileUri;
        // The wait dialog is kept in the static WaitDialog.current, so it can still be reached
        // after onCreate returns; it is shown before the picture starts loading.
        WaitDialog.current = new WaitDialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView.
        WaitDialog.current.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WaitDialog.current.setContentView(R.layout.custom_dialog_progress);
        // A transparent background, so only the progress layout shows.
        WaitDialog.current.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With no cancel listener, nothing runs if the dialog is cancelled.
        WaitDialog.current.setOnCancelListener(null);
        WaitDialog.current.show();
        WaitDialog waitDialog = WaitDialog.current;
        // execute returns at once, so the next line runs while the picture is still loading.
        new PictureLoadTask(this).execute();
        AppConstants.highlightColor = this.colors[0];
    }

    public final void doNothing() {
    }

    /**
     * Resets all seven cells to the round background, then borders only the given one. For
     * position 4 only rl_c4 is bordered; a value outside 0 to 6 leaves every cell plain.
     */
    public final void highlightColorCell(int position) {
        Resources res = getResources();
        this.colorContainer0.setBackground(res.getDrawable(R.drawable.round));
        this.colorContainer1.setBackground(res.getDrawable(R.drawable.round));
        this.colorContainer2.setBackground(res.getDrawable(R.drawable.round));
        this.colorContainer3.setBackground(res.getDrawable(R.drawable.round));
        this.colorContainer4.setBackground(res.getDrawable(R.drawable.round));
        this.colorContainer5.setBackground(res.getDrawable(R.drawable.round));
        this.colorContainer6.setBackground(res.getDrawable(R.drawable.round));
        if (position == 0) {
            this.colorContainer0.setBackground(res.getDrawable(R.drawable.border_round));
        } else if (position == 1) {
            this.colorContainer1.setBackground(res.getDrawable(R.drawable.border_round));
        } else if (position == 2) {
            this.colorContainer2.setBackground(res.getDrawable(R.drawable.border_round));
        } else if (position == 3) {
            this.colorContainer3.setBackground(res.getDrawable(R.drawable.border_round));
        } else if (position == 4) {
            this.colorContainer4.setBackground(res.getDrawable(R.drawable.border_round));
        } else if (position == 5) {
            this.colorContainer5.setBackground(res.getDrawable(R.drawable.border_round));
        } else if (position != 6) {
        } else {
            this.colorContainer6.setBackground(res.getDrawable(R.drawable.border_round));
        }
    }

    /**
     * Integer.toHexString gives the ARGB value without leading zeros, so 0xFFFF0000 becomes
     * "#ffff0000", which is opaque red. A colour whose alpha is below 0x10 gives fewer than eight
     * digits: 0x0000FF00 becomes "#ff00", which parseColor rejects. The catch then shows a toast,
     * and highlightColor keeps its old value because the throw comes before that assignment.
     */
    public final void setPaintColor(int newColor) {
        try {
            fillImageView.setColor(Color.parseColor("#" + Integer.toHexString(newColor)));
            AppConstants.highlightColor = "#" + Integer.toHexString(newColor);
        } catch (Exception unused) {
            Toast.makeText(this, "Plz..Select Proper Color..", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static entry point that takes the activity explicitly and delegates to setPaintColor.
     */
    public static void applyPickedColor(PaintActivity activity, int newColor) {
        activity.setPaintColor(newColor);
    }

    /**
     * Reads the saved copy before super runs; a bundle without "bitmap" leaves savedBitmap as it
     * was.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.getParcelable("bitmap") != null) {
            this.savedBitmap = (Bitmap) savedInstanceState.getParcelable("bitmap");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stores a mutable copy in the bitmap's own config, and only when both the view and its bitmap
     * exist.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ColourImageView colourImageView = fillImageView;
        if (colourImageView != null && colourImageView.getmBitmap() != null) {
            outState.putParcelable("bitmap", fillImageView.getmBitmap().copy(fillImageView.getmBitmap().getConfig(), true));
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A grantResults entry of 0 means PERMISSION_GRANTED, and the save goes on only when the first
     * two entries are granted. On refusal the button becomes clickable again. On success
     * checkPermissionAndSave runs again and now finds the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length <= 0 || grantResults[0] != 0 || grantResults[1] != 0) {
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
            this.saveButton.setClickable(true);
            return;
        }
        this.saveButton.setClickable(false);
        checkPermissionAndSave();
    }

    /**
     * Requests both storage permissions with request code 0 only when neither is granted, and the
     * answer comes back in onRequestPermissionsResult. Otherwise the view's own bitmap from
     * getmBitmap is handed to SaveImageTask through the static MediaHelper.currentBitmap. Any
     * exception is printed and swallowed.
     */
    public final void checkPermissionAndSave() {
        try {
            boolean hasPermission;
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                    && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                hasPermission = false;
            } else {
                hasPermission = true;
            }
            if (hasPermission) {
                fillImageView.invalidate();
                this.zoomContainer.invalidate();
                this.zoomContainer.setDrawingCacheEnabled(true);
                this.zoomContainer.buildDrawingCache();
                Bitmap bitmap = fillImageView.getmBitmap();
                this.zoomContainer.invalidate();
                MediaHelper.currentBitmap = bitmap;
                new SaveImageTask(null).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the shared undo count and opens ViewSaveImagesActivity with an empty "avairy" extra.
     * It then finishes, so back does not return to the drawing.
     */
    public void openSavedImagesScreen() {
        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.complate, this);
        }
        MediaHelper.undoCount = 0;
        Intent intent = new Intent(this, ViewSaveImagesActivity.class);
        intent.putExtra("avairy", "");
        startActivity(intent);
        finish();
    }

    /**
     * Inner class so it can set savedPath and read isSaveCancelled on the activity; as with any
     * AsyncTask, it is started from the UI thread.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;

        public SaveImageTask(PictureLoadTask o) {
        }

        /**
         * Runs off the UI thread. Any failure is logged and leaves savedPath unset, so
         * onPostExecute shows that the save failed.
         */
        @Override
        public Void doInBackground(Void... params) {
            try {
                File dir = new File(MediaHelper.saveDirectory);
                dir.mkdirs();
                // Named from the current time as year, month, day, an underscore, then the 24-hour
                // hour, minute and second. Two saves in the same second get the same name, and the
                // second one overwrites the first.
                File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    MediaHelper.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    MediaScannerConnection.scanFile(PaintActivity.this, new String[]{file.getAbsolutePath()}, null, new MediaScanCompletedListener(this));
                    // mediaUri holds the folder path rather than the file, so savedPath ends up as
                    // the save directory. Any failure in this block is turned into an IOException
                    // and caught below.
                    MediaHelper.mediaUri = Uri.parse(dir.getPath());
                } catch (Exception e) {
                    throw new IOException();
                }
                PaintActivity.this.savedPath = MediaHelper.mediaUri.getPath();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A non-cancellable dialog covers the screen while the file is written; onPostExecute
            // dismisses it.
            this.progressDialog = new Dialog(PaintActivity.this);
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setContentView(R.layout.custom_dialog_progress);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Success needs a non-empty savedPath and no cancellation; only then is the toast
            // shown and the screen replaced.
            if (!PaintActivity.this.isSaveCancelled && PaintActivity.this.savedPath != null
                    && PaintActivity.this.savedPath.length() != 0) {
                Toast.makeText(PaintActivity.this, R.string.saved_successfully, Toast.LENGTH_SHORT).show();
                PaintActivity.this.openSavedImagesScreen();
            } else {
                // The screen stays, so the user can save again.
                PaintActivity.this.saveButton.setClickable(true);
                if (!PaintActivity.this.isSaveCancelled) {
                    Toast.makeText(PaintActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared so that the next save starts uncancelled.
            PaintActivity.this.isSaveCancelled = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When there is a drawing, a confirm dialog appears: close only dismisses it, and yes
        // finishes the screen without saving. When there is none, the screen finishes at once.
        if (hasDrawing) {
            if (AppConstants.soundEnabled) {
                MediaHelper.playSound(R.raw.popup, this);
            }
            Typeface typeface = Typeface.createFromAsset(getAssets(), "DR Agu.ttf");
            final Dialog dialog = DialogHelper.show(this, R.layout.exit_dialog);
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.txt)).setTypeface(typeface);
            ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    dialog.dismiss();
                }
            });
            ((ImageView) dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    dialog.dismiss();
                    PaintActivity.this.finish();
                }
            });
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the save and back views are handled. Save makes the button unclickable to block
        // repeat taps; onPostExecute or a refused permission makes it clickable again.
        if (view != this.saveButton) {
            if (view == this.backButton) {
                onBackPressed();
            }
        } else if (hasDrawing) {
            this.saveButton.setClickable(false);
            checkPermissionAndSave();
        } else {
            Toast.makeText(this, "Oppss....No Drawing find out..", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view's resources and stops the sound service.
        fillImageView.release();
        stopService(new Intent(this, SoundService.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the sound whenever the screen leaves the foreground; onResume restarts it when
        // sound is on.
        stopService(new Intent(this, SoundService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConstants.isSoundOn) {
            startService(new Intent(this, SoundService.class));
        }
    }
}
