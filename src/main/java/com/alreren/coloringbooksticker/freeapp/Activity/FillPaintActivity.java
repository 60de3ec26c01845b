/*
 * Lets the user paint over AppConstants.previewBitmap, which is read once in onCreate and shown in
 * preview_image beneath a Linedraw1 view, using brush styles, colours, textures or an eraser.
 * onCreate binds the views, disables undo and redo, attaches the size bar and a layout listener,
 * and adds one thumbnail item per name in the Gthumbs asset folder. onClick swaps panels and the
 * static Linedraw1.eraseMode flag, and the brush dialog gives each style button its own listener.
 * Whatever previewBitmap holds when this screen opens is what gets shown.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogHelper;
import app.ui.listeners.BlurBrushStyleListener;
import app.ui.listeners.CanvasLayoutListener;
import app.ui.listeners.FillPaintColorPickListener;
import app.ui.listeners.FillPaintDialogCancelListener;
import app.ui.listeners.FillPaintDismissListener;
import app.ui.listeners.FillPaintLongClickListener;
import app.ui.listeners.FillPaintNoOpListener;
import app.ui.listeners.FillPaintSizeSeekBarListener;
import app.ui.listeners.HeartBrushStyleListener;
import app.ui.listeners.RainbowBrushStyleListener;
import app.ui.listeners.SolidLineStyleListener;
import app.ui.listeners.StarBrushStyleListener;
import app.ui.listeners.ThumbnailClickListener;
import app.ui.listeners.TriangleBrushStyleListener;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.R;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

import java.io.IOException;

/**
 * Brush and glitter painting over the picture the drawing screen saved (AppConstants.previewBitmap).
 */
public class FillPaintActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so each onCreate overwrites them; canvasFrame and drawingContainer end up as the
     * same view.
     */
    public static View undoButton, redoButton, drawingContainer;
    public static boolean hasStrokes;

    public View canvasHolder, canvasFrame, brushPanel, fillPanel, eraserPanel, colorPanel;
    public View brushButton, colorButton, textureButton, eraserButton;
    public Linedraw1 lineDrawView;
    public ViewGroup thumbList;
    public String[] thumbNames;
    /**
     * In mode 0 the size bar sets maxSteps, in any other mode the brush size.
     */
    public int toolMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_paint);
        canvasHolder = findViewById(R.id.canvas_holder);
        canvasFrame = drawingContainer = findViewById(R.id.canvas_frame);
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(AppConstants.previewBitmap);
        lineDrawView = findViewById(R.id.draw_view);
        thumbList = findViewById(R.id.thumb_list);
        brushPanel = findViewById(R.id.brush_panel);
        fillPanel = findViewById(R.id.fill_panel);
        eraserPanel = findViewById(R.id.eraser_panel);
        colorPanel = findViewById(R.id.color_panel);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        brushButton = findViewById(R.id.btn_brush);
        colorButton = findViewById(R.id.btn_color);
        textureButton = findViewById(R.id.btn_texture);
        eraserButton = findViewById(R.id.btn_eraser);
        for (View button : new View[]{undoButton, redoButton}) {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
        for (View button : new View[]{undoButton, redoButton, brushButton, colorButton, textureButton, eraserButton}) {
            button.setOnClickListener(this);
        }
        brushButton.setOnLongClickListener(new FillPaintLongClickListener(this));
        ((SeekBar) findViewById(R.id.size_seek)).setOnSeekBarChangeListener(new FillPaintSizeSeekBarListener(this));
        // CanvasLayoutListener is handed this activity and runs on global layout passes of
        // canvasHolder, when its views have real sizes.
        canvasHolder.getViewTreeObserver().addOnGlobalLayoutListener(new CanvasLayoutListener(this));
        try {
            // list returns the entry names in the Gthumbs asset folder; on IOException an empty
            // array leaves the thumbnail strip empty and skips the first selection below.
            thumbNames = getAssets().list("Gthumbs");
        } catch (IOException e) {
            thumbNames = new String[0];
        }
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < thumbNames.length; i++) {
            // attachToRoot false takes layout params from thumbList without adding the item, so
            // addView adds it exactly once.
            View item = inflater.inflate(R.layout.thumb_item, thumbList, false);
            // Each listener keeps its index, so a tap on the item at position i refers to
            // thumbNames[i].
            item.setOnClickListener(new ThumbnailClickListener(this, i));
            thumbList.addView(item);
        }
        if (thumbNames.length > 0) {
            // Draws every thumbnail, the first one selected, without choosing a texture yet.
            new ThumbnailClickListener(this, 0).onClick(thumbList);
            // isSaved is set false after the simulated click, overriding whatever that call left
            // in it.
            AppConstants.isSaved = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == undoButton) {
            lineDrawView.undo();
        } else if (view == redoButton) {
            lineDrawView.redo();
        } else if (view == brushButton) {
            Dialog dialog = DialogHelper.show(this, R.layout.brush_style_dialog);
            dialog.findViewById(R.id.style_solid).setOnClickListener(new SolidLineStyleListener(this, dialog));
            dialog.findViewById(R.id.style_dashed).setOnClickListener(new StarBrushStyleListener(this, dialog));
            dialog.findViewById(R.id.style_dotted).setOnClickListener(new TriangleBrushStyleListener(this, dialog));
            dialog.findViewById(R.id.style_heart).setOnClickListener(new HeartBrushStyleListener(this, dialog));
            dialog.findViewById(R.id.style_blur).setOnClickListener(new BlurBrushStyleListener(this, dialog));
            dialog.findViewById(R.id.style_rainbow).setOnClickListener(new RainbowBrushStyleListener(this, dialog));
            dialog.findViewById(R.id.close).setOnClickListener(new FillPaintDismissListener(this, dialog));
        } else if (view == colorButton) {
            DialogHelper.showColorPicker(this, new FillPaintNoOpListener(this),
                    new FillPaintColorPickListener(this), new FillPaintDialogCancelListener(this));
        } else if (view == textureButton) {
            // Texture mode turns erasing off and shows the thumbnails and fill panel; the brush
            // panel keeps its current visibility.
            Linedraw1.eraseMode = false;
            thumbList.setVisibility(View.VISIBLE);
            fillPanel.setVisibility(View.VISIBLE);
            eraserPanel.setVisibility(View.GONE);
        } else if (view == eraserButton) {
            // Eraser mode leaves the thumbnail strip as it was and hides only the fill panel.
            Linedraw1.eraseMode = true;
            eraserPanel.setVisibility(View.VISIBLE);
            fillPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The chosen colour paints the next strokes instead of a texture.
     */
    public static void applyColor(FillPaintActivity activity, int color) {
        // Same ARGB hex form as the drawing screens, e.g. 0xFF00FF00 becomes "#FF00FF00"; isSaved
        // and eraseMode are both cleared as well.
        AppConstants.highlightColor = String.format("#%08X", color);
        AppConstants.isSaved = false;
        Linedraw1.eraseMode = false;
        activity.colorPanel.setVisibility(View.VISIBLE);
    }

    /**
     * A long press on the brush shows its size bar.
     */
    public void handleLongClick() {
        // Only the brush panel is shown; the fill and eraser panels are hidden and the colour
        // panel is left alone.
        brushPanel.setVisibility(View.VISIBLE);
        fillPanel.setVisibility(View.GONE);
        eraserPanel.setVisibility(View.GONE);
    }
}
