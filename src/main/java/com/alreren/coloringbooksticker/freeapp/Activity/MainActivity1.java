/*
 * Runs the guided tracing screen for the template named by the "image_id" extra. onCreate binds
 * the views and clears the shared strokes. It shows the picture from the "image" extra, with
 * AppConstants.tattooBitmap in the preview, and gives pathView the SVG path ids that ImageDatabase
 * holds for this template at the current AppConstants.stepCount. Next and play drive pathView
 * through drawNextPath, which compares AppConstants.selectionIndex with the number of ids. Brush,
 * colour, eraser, reset and save open panels or dialogs whose buttons get listener objects holding
 * this activity. Popups come from openDialog, which dims the screen first; prepareSave snapshots
 * drawLayout into AppConstants.previewBitmap, and onSaved opens FillPaintActivity.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ImageDatabase;
import app.dialog.DialogHelper;
import app.ui.listeners.DashDotLineClickListener;
import app.ui.listeners.DashLineClickListener;
import app.ui.listeners.LayoutReadyListener;
import app.ui.listeners.MainAlphaSeekBarListener;
import app.ui.listeners.MainColorPickListener;
import app.ui.listeners.MainDialogCloseListener;
import app.ui.listeners.MainDialogDismissListener;
import app.ui.listeners.MainDismissVisibilityListener;
import app.ui.listeners.MainEmptyDialogListener;
import app.ui.listeners.MainModeClickListener;
import app.ui.listeners.MainNoOpListener;
import app.ui.listeners.MainResetClickListener;
import app.ui.listeners.MainSaveClickListener;
import app.ui.listeners.MainSizeSeekBarListener;
import app.ui.listeners.MainSpeedSeekBarListener;
import app.ui.listeners.SimpleModeClickListener;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.R;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw;
import com.alreren.coloringbooksticker.freeapp.view.PathView;

/**
 * Step-by-step drawing: each press of next lets the pen draw the template's next stored SVG path
 * into the preview; the user draws over it with Linedraw.
 */
public class MainActivity1 extends AppCompatActivity implements View.OnClickListener {
    /**
     * All static and overwritten by each onCreate. Several names share one view: drawLayout and
     * stickerLayout, animatedView and nextButton, and drawView, drawingCanvas, canvasView and
     * lineDrawView, so a change made through one name shows through all.
     */
    public static View mainLayout, drawLayout, stickerLayout, zoomLayout, drawingContainer, canvasView;
    public static View penCursor, pointerView, tracingHint, placeholderView, animatedView, lineDrawView;
    public static View undoButton, redoButton, clearButton, colorButton, brushButton, eraserButton, playButton;
    public static View brushPanel;
    public static ImageView nextButton, previewImage, stickerImage;
    public static Linedraw drawView, drawingCanvas;
    public static boolean hasStrokes, isEdited;

    public View colorPanel, toolPanel, dimOverlay, overlayView, resetButton, saveButton;
    public PathView pathView;
    public ImageDatabase dataBaseHelper;
    /**
     * Filled in onCreate with the default display's size in pixels.
     */
    public Point screenSize = new Point();
    public int mainLayoutX;
    public boolean firstTime = true, isSubscribed, silentSave;
    public String savedPath, imageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        dataBaseHelper = new ImageDatabase(this);
        // getStringExtra gives null when the extra is missing; imageId goes both to the database
        // query and to every loadPath call.
        imageId = getIntent().getStringExtra("image_id");

        mainLayout = findViewById(R.id.main_layout);
        stickerLayout = drawLayout = findViewById(R.id.sticker_layout);
        zoomLayout = findViewById(R.id.ll_zoom_contain);
        drawingContainer = findViewById(R.id.drawing_container);
        drawView = drawingCanvas = findViewById(R.id.draw_view);
        canvasView = lineDrawView = drawView;
        pathView = findViewById(R.id.path_view);
        penCursor = findViewById(R.id.pen_cursor);
        pointerView = findViewById(R.id.pointer_view);
        tracingHint = findViewById(R.id.tracing_hint);
        placeholderView = findViewById(R.id.placeholder);
        stickerImage = findViewById(R.id.sticker_image);
        overlayView = stickerImage;
        previewImage = findViewById(R.id.preview_image);
        dimOverlay = findViewById(R.id.dim_overlay);
        toolPanel = findViewById(R.id.tool_panel);
        brushPanel = findViewById(R.id.brush_panel);
        colorPanel = findViewById(R.id.color_panel);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        clearButton = findViewById(R.id.btn_clear);
        resetButton = findViewById(R.id.btn_reset);
        saveButton = findViewById(R.id.iv_save);
        colorButton = findViewById(R.id.btn_color);
        brushButton = findViewById(R.id.btn_brush);
        eraserButton = findViewById(R.id.btn_eraser);
        playButton = findViewById(R.id.btn_play);
        animatedView = nextButton = findViewById(R.id.btn_next);
        // The stroke lists are static: each visit starts with no strokes and nothing to redo.
        drawView.clearAll();

        stickerImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("image")));
        // canSave treats a non-null tattooBitmap as a pen drawing, so what sits here decides
        // whether saving is allowed with no hand strokes.
        previewImage.setImageBitmap(AppConstants.tattooBitmap);
        pathView.initPaint();
        // The pen draws white; on the white template it shows in the preview's blue.
        Paint penTint = new Paint();
        // SRC_IN makes every pixel the layer draws this opaque blue scaled by the pixel's own
        // alpha, so a white pixel at half alpha comes out blue at half alpha.
        penTint.setColorFilter(new PorterDuffColorFilter(0xFF1565C0, PorterDuff.Mode.SRC_IN));
        pathView.setLayerPaint(penTint);
        // The step count goes in as text, e.g. step 3 as "3"; the number of ids returned is the
        // number of paths next can draw.
        pathView.pathIds = dataBaseHelper.getSvgPaths(String.valueOf(AppConstants.stepCount), imageId);
        for (View button : new View[]{undoButton, redoButton, clearButton}) {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
        for (View button : new View[]{undoButton, redoButton, clearButton, resetButton, saveButton,
                colorButton, brushButton, eraserButton, playButton, nextButton}) {
            button.setOnClickListener(this);
        }
        ((SeekBar) findViewById(R.id.size_seek)).setOnSeekBarChangeListener(new MainSizeSeekBarListener(this));
        ((SeekBar) findViewById(R.id.alpha_seek)).setOnSeekBarChangeListener(new MainAlphaSeekBarListener(this));
        ((SeekBar) findViewById(R.id.speed_seek)).setOnSeekBarChangeListener(new MainSpeedSeekBarListener(this));
        // LayoutReadyListener gets this activity and runs on global layout passes of mainLayout,
        // after the views have their sizes.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view == undoButton) {
            drawView.undo();
        } else if (view == redoButton) {
            drawView.redo();
        } else if (view == clearButton) {
            // Unlike reset, clear acts at once with no confirmation.
            drawView.clearAll();
        } else if (view == colorButton) {
            // All panels are closed first, so only the tool and colour panels end up visible.
            closeToolPanels();
            toolPanel.setVisibility(View.VISIBLE);
            colorPanel.setVisibility(View.VISIBLE);
            DialogHelper.showColorPicker(this, new MainNoOpListener(this),
                    new MainColorPickListener(this), new MainEmptyDialogListener(this));
        } else if (view == brushButton) {
            // A pen step turns touch off; the line style picked here draws with the finger again.
            drawingCanvas.setTouchEnabled(true);
            toolPanel.setVisibility(View.VISIBLE);
            Dialog dialog = openDialog(R.layout.line_style_dialog);
            dialog.findViewById(R.id.style_simple).setOnClickListener(new SimpleModeClickListener(this, dialog));
            dialog.findViewById(R.id.style_dash).setOnClickListener(new DashLineClickListener(this, dialog));
            dialog.findViewById(R.id.style_dash_dot).setOnClickListener(new DashDotLineClickListener(this, dialog));
            dialog.findViewById(R.id.style_step).setOnClickListener(new MainModeClickListener(this, dialog));
            dialog.findViewById(R.id.close).setOnClickListener(new MainDialogCloseListener(this, dialog));
        } else if (view == eraserButton) {
            // eraseMode is static on Linedraw, so erasing is switched on for every Linedraw, not
            // just this screen's view.
            Linedraw.eraseMode = true;
            closeToolPanels();
            applySelectedMode();
        } else if (view == resetButton) {
            Dialog dialog = showConfirm("Start this drawing again?");
            dialog.findViewById(R.id.yes).setOnClickListener(new MainResetClickListener(this, dialog));
            dialog.findViewById(R.id.close).setOnClickListener(new MainDialogDismissListener(this, dialog));
        } else if (view == saveButton) {
            showSaveDialog();
        } else if (view == playButton) {
            // Plays every path that is left, one after the other.
            AppConstants.remainingSteps = pathView.pathIds.size() - AppConstants.selectionIndex;
            nextButton.performClick();
        } else if (view == nextButton) {
            drawNextPath();
        }
    }

    /**
     * Lets the pen draw the next stored path; once all are drawn, next offers to save.
     */
    public void drawNextPath() {
        // A tap while pathView has both a current path and an animator does nothing, so a second
        // path can't start over one still drawing.
        if (pathView.currentPath != null && pathView.pathAnimator != null) {
            return;
        }
        // With 4 ids and selectionIndex 4 nothing is left, so next turns into the save prompt; an
        // empty id list goes straight there.
        if (AppConstants.selectionIndex >= pathView.pathIds.size()) {
            showSaveDialog();
            return;
        }
        pathView.setVisibility(View.VISIBLE);
        // Which path is loaded is up to PathView; this method only passes the template id.
        pathView.loadPath(imageId);
    }

    public void showSaveDialog() {
        Dialog dialog = showConfirm("Save this picture?");
        dialog.findViewById(R.id.yes).setOnClickListener(new MainSaveClickListener(this, dialog));
        // Closing uses the same listener class as the line style dialog's close button.
        dialog.findViewById(R.id.close).setOnClickListener(new MainDialogCloseListener(this, dialog));
    }

    public Dialog showConfirm(String message) {
        Dialog dialog = openDialog(R.layout.exit_dialog);
        ((TextView) dialog.findViewById(R.id.txt)).setText(message);
        return dialog;
    }

    /**
     * Shows a popup over the dimmed screen; the dim goes when it closes.
     */
    public Dialog openDialog(int layout) {
        // The dim goes up before the dialog opens; the dismiss listener runs however the dialog
        // closes, including the back button, since cancelling also dismisses.
        dimOverlay.setVisibility(View.VISIBLE);
        Dialog dialog = DialogHelper.show(this, layout);
        // setOnDismissListener replaces any dismiss listener the dialog already had.
        dialog.setOnDismissListener(new MainDismissVisibilityListener(this));
        return dialog;
    }

    public static void setSelectedColor(MainActivity1 activity, int color) {
        // Stored as eight hex ARGB digits in AppConstants.highlightColor, e.g. 0xFF0000FF becomes
        // "#FF0000FF".
        AppConstants.highlightColor = String.format("#%08X", color);
    }

    public void closeToolPanels() {
        toolPanel.setVisibility(View.GONE);
        brushPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
    }

    /**
     * Lets the finger draw again with the chosen line, and shows its size.
     */
    public void applySelectedMode() {
        // lineDrawView is the same view as drawingCanvas, so touch and visibility are both set on
        // one Linedraw.
        drawingCanvas.setTouchEnabled(true);
        lineDrawView.setVisibility(View.VISIBLE);
        toolPanel.setVisibility(View.VISIBLE);
        brushPanel.setVisibility(View.VISIBLE);
    }

    public void prepareSave() {
        closeToolPanels();
        // The snapshot takes drawLayout's laid-out size; before layout it is 0 by 0 and
        // createBitmap throws.
        AppConstants.previewBitmap = Bitmap.createBitmap(drawLayout.getWidth(), drawLayout.getHeight(), Bitmap.Config.ARGB_8888);
        drawLayout.draw(new Canvas(AppConstants.previewBitmap));
    }

    /**
     * Something must have been drawn, by the pen or by hand.
     */
    public boolean canSave() {
        // Saving is refused only when both are missing, so a pen drawing with no hand strokes may
        // still be saved.
        if (AppConstants.tattooBitmap == null && Linedraw.strokes.isEmpty()) {
            Toast.makeText(this, "Oppss....No Drawing find out..", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Goes on to brush and glitter painting over the saved picture.
     */
    public void onSaved() {
        // Unlike CustomDrawActivity.onImageSaved this does not finish, so back from the painting
        // screen returns here.
        startActivity(new Intent(this, FillPaintActivity.class));
    }
}
