/*
 * Lets the user draw freely with a Linedraw view above a picture decoded from the file path in the
 * "image" extra. onCreate binds the views, clears the draw view, greys out undo, redo and clear,
 * and sends six buttons and two seek bars to handlers. onClick passes undo and redo straight to
 * the draw view, and opens yes/no, colour and mode dialogs whose buttons get listener objects
 * holding this activity and the dialog. canSaveImage snapshots drawingContainer into
 * AppConstants.previewBitmap, and onImageSaved resets MediaHelper.undoCount before moving on to
 * the saved pictures.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogHelper;
import app.ui.listeners.CustomDrawAlphaSeekBarListener;
import app.ui.listeners.CustomDrawClearCanvasListener;
import app.ui.listeners.CustomDrawColorPickListener;
import app.ui.listeners.CustomDrawDismissClickListener;
import app.ui.listeners.CustomDrawDismissListener;
import app.ui.listeners.CustomDrawEmptyDialogListener;
import app.ui.listeners.CustomDrawModeClickListener;
import app.ui.listeners.CustomDrawNoOpListener;
import app.ui.listeners.CustomDrawSaveClickListener;
import app.ui.listeners.CustomDrawSizeSeekBarListener;
import app.util.AppConstants;
import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.R;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw;

/**
 * Free drawing with Linedraw over the template picture.
 */
public class CustomDrawActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so they always hold the views of the most recently created instance: every onCreate
     * overwrites them.
     */
    public static View undoButton, redoButton, clearButton, drawingContainer;
    public static Linedraw drawView;
    public static boolean hasStrokes;

    public View overlayView, toolPanel, saveButton, colorButton, modeButton;
    public String savedImagePath;
    public boolean skipSavedToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_draw);
        drawingContainer = findViewById(R.id.drawing_container);
        drawView = findViewById(R.id.draw_view);
        // decodeFile gives null when the path can't be decoded, and the ImageView below is then
        // left without a picture.
        overlayView = findViewById(R.id.sticker_image);
        ((ImageView) overlayView).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("image")));
        toolPanel = findViewById(R.id.tool_panel);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        clearButton = findViewById(R.id.btn_clear);
        saveButton = findViewById(R.id.iv_save);
        colorButton = findViewById(R.id.btn_color);
        modeButton = findViewById(R.id.btn_mode);
        // The stroke lists are static: each visit starts with no strokes and nothing to redo.
        drawView.clearAll();
        // They start disabled at half opacity because the draw view was just cleared; nothing in
        // this class turns them back on.
        for (View button : new View[]{undoButton, redoButton, clearButton}) {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
        // One listener serves all six buttons; onClick tells them apart by comparing the clicked
        // view with these fields.
        for (View button : new View[]{undoButton, redoButton, clearButton, saveButton, colorButton, modeButton}) {
            button.setOnClickListener(this);
        }
        ((SeekBar) findViewById(R.id.size_seek)).setOnSeekBarChangeListener(new CustomDrawSizeSeekBarListener(this));
        ((SeekBar) findViewById(R.id.alpha_seek)).setOnSeekBarChangeListener(new CustomDrawAlphaSeekBarListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view == undoButton) {
            drawView.undo();
        } else if (view == redoButton) {
            drawView.redo();
        } else if (view == clearButton) {
            // The shared exit_dialog layout is reused as a yes/no prompt; yes and close each get a
            // listener built from this activity and the dialog.
            Dialog dialog = showConfirm("Clear the drawing?");
            dialog.findViewById(R.id.yes).setOnClickListener(new CustomDrawClearCanvasListener(this, dialog));
            dialog.findViewById(R.id.close).setOnClickListener(new CustomDrawDismissListener(this, dialog));
        } else if (view == saveButton) {
            Dialog dialog = showConfirm("Save this picture?");
            dialog.findViewById(R.id.yes).setOnClickListener(new CustomDrawSaveClickListener(this, dialog));
            dialog.findViewById(R.id.close).setOnClickListener(new CustomDrawDismissClickListener(this, dialog));
        } else if (view == colorButton) {
            // The picker gets three listener objects, each built on this activity; no colour is
            // set here.
            DialogHelper.showColorPicker(this, new CustomDrawNoOpListener(this),
                    new CustomDrawColorPickListener(this), new CustomDrawEmptyDialogListener(this));
        } else if (view == modeButton) {
            // The mode dialog wires only its pen button and its close button.
            Dialog dialog = DialogHelper.show(this, R.layout.mode_dialog);
            dialog.findViewById(R.id.mode_pen).setOnClickListener(new CustomDrawModeClickListener(this, dialog));
            dialog.findViewById(R.id.close).setOnClickListener(new CustomDrawDismissClickListener(this, dialog));
        }
    }

    /**
     * Any question goes through the same layout by replacing the text of its txt view; the caller
     * attaches the yes and close handlers to the returned dialog.
     */
    public Dialog showConfirm(String message) {
        Dialog dialog = DialogHelper.show(this, R.layout.exit_dialog);
        ((TextView) dialog.findViewById(R.id.txt)).setText(message);
        return dialog;
    }

    public static void setSelectedColor(CustomDrawActivity activity, int color) {
        // Stores the colour as eight hex digits of ARGB, so opaque red 0xFFFF0000 becomes
        // "#FFFF0000"; %X prints a negative int as its unsigned value.
        AppConstants.highlightColor = String.format("#%08X", color);
    }

    public void closeToolPanels() {
        // Only the tool panel is hidden; the draw view's touch state is left as it is.
        toolPanel.setVisibility(View.GONE);
    }

    /**
     * Lets the finger draw again, and shows the size and picture opacity bars.
     */
    public void applySelectedMode() {
        drawView.setTouchEnabled(true);
        toolPanel.setVisibility(View.VISIBLE);
    }

    /**
     * With strokes drawn, the picture and strokes become the bitmap that is saved.
     */
    public boolean canSaveImage() {
        // Linedraw.strokes is static, so the check looks at the shared list rather than anything
        // tied to this view instance.
        if (Linedraw.strokes.isEmpty()) {
            Toast.makeText(this, "Oppss....No Drawing find out..", Toast.LENGTH_LONG).show();
            return false;
        }
        // The bitmap takes the container's current size; before layout both are 0 and createBitmap
        // throws IllegalArgumentException.
        AppConstants.previewBitmap = Bitmap.createBitmap(drawingContainer.getWidth(), drawingContainer.getHeight(), Bitmap.Config.ARGB_8888);
        // Rendering the container draws it and its children into the new bitmap, which replaces
        // any earlier previewBitmap.
        drawingContainer.draw(new Canvas(AppConstants.previewBitmap));
        return true;
    }

    /**
     * Opens the saved pictures, newest first, and closes this screen.
     */
    public void onImageSaved() {
        MediaHelper.undoCount = 0;
        startActivity(new Intent(this, ViewSaveImagesActivity.class));
        // finish removes this screen, so going back from the saved pictures does not return here.
        finish();
    }
}
