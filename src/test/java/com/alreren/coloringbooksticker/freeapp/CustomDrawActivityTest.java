/*
 * Robolectric tests of the free-drawing screen over the rose template. Strokes land on drawView's
 * bitmap in the chosen colour and width. Undo, redo and the confirmed clear move strokes between
 * Linedraw's static lists, and the opacity seek bar fades the template. Saving merges the template
 * and the strokes into one file, then moves on to the saved-pictures screen. Native graphics mode
 * makes the pixel reads real. Linedraw's static style and erase mode are reset before each
 * activity is built because they outlive a test.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.SeekBar;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomDrawActivityTest {
    Application app;
    CustomDrawActivity draw;

    @Before
    public void setUp() throws Exception {
        AppRun.useServer();
        app = RuntimeEnvironment.getApplication();
        File rose = AppRun.extracted("rose");
        Linedraw.strokeStyle = "Simple";
        Linedraw.eraseMode = false;
        // The image extra carries the path of the template that overlayView shows.
        draw = Robolectric.buildActivity(CustomDrawActivity.class,
                new Intent().putExtra("image", new File(rose, "rose.png").getPath())).setup().get();
    }

    void stroke(float... points) {
        // drawView is a static field, so the helper reaches it through the class rather than the
        // instance.
        AppRun.stroke(CustomDrawActivity.drawView, points);
    }

    @Test
    public void strokesDrawInTheChosenColourAndSizeAndUndoRedoClearAct() {
        assertNotNull(((android.widget.ImageView) draw.overlayView).getDrawable());
        CustomDrawActivity.setSelectedColor(draw, Color.RED);
        ((SeekBar) draw.findViewById(R.id.size_seek)).setProgress(8);
        assertEquals(10.0, AppConstants.brushSize, 0.0);
        stroke(20, 30, 60, 30, 100, 30);
        // (40,32) is 2 px below the line at y=30 and so inside a width-10 stroke. (40,40) is 10 px
        // away, past the stroke's half-width of 5, so it stays transparent.
        assertEquals(Color.RED, CustomDrawActivity.drawView.displayBitmap.getPixel(40, 32));
        assertEquals(0, Color.alpha(CustomDrawActivity.drawView.displayBitmap.getPixel(40, 40)));
        assertTrue(CustomDrawActivity.undoButton.isEnabled());

        CustomDrawActivity.undoButton.performClick();
        assertTrue(Linedraw.strokes.isEmpty());
        // Alpha 1 marks the redo button as having a stroke to bring back, and 0.5 marks it as
        // having nothing to redo.
        assertEquals(1f, CustomDrawActivity.redoButton.getAlpha(), 0f);
        CustomDrawActivity.redoButton.performClick();
        assertEquals(1, Linedraw.strokes.size());
        assertEquals(0.5f, CustomDrawActivity.redoButton.getAlpha(), 0f);

        CustomDrawActivity.clearButton.performClick();
        // Clear only opens a confirm dialog, and the strokes stay until yes is pressed.
        assertEquals(1, Linedraw.strokes.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(Linedraw.strokes.isEmpty());
        assertFalse(CustomDrawActivity.undoButton.isEnabled());

        ((SeekBar) draw.findViewById(R.id.alpha_seek)).setProgress(25);
        // Opacity falls as progress rises: progress 25 gives an overlay alpha of 0.75.
        assertEquals(0.75f, draw.overlayView.getAlpha(), 0.001f);
    }

    @Test
    public void saveWritesTemplateAndStrokesThenShowsTheSavedPicturesAndTheNextVisitStartsEmpty() throws Exception {
        // With no strokes yet, confirming the save only shows a toast and writes nothing.
        draw.findViewById(R.id.iv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("Oppss....No Drawing find out..", ShadowToast.getTextOfLatestToast());

        CustomDrawActivity.setSelectedColor(draw, Color.GREEN);
        stroke(10, 10, 50, 10, 90, 10);
        // The folder is emptied after the stroke and before the save, so exactly one new file is
        // counted.
        File folder = AppRun.emptySaveFolder();
        draw.findViewById(R.id.iv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(draw.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The green stroke drawn along y=10 appears at (30,10) in the saved file.
        assertEquals(Color.GREEN, picture.getPixel(30, 10));
        // Scanning the middle row for a pure black pixel checks that the template's outline was
        // merged into the same file.
        boolean hasOutline = false;
        for (int x = 0; x < picture.getWidth() && !hasOutline; x++) {
            hasOutline = picture.getPixel(x, picture.getHeight() / 2) == Color.BLACK;
        }
        assertTrue(hasOutline);
        assertEquals(ViewSaveImagesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(draw.isFinishing());

        // An undo after saving, then a fresh setUp, checks that both static stroke lists are empty
        // on the next visit and that saving again finds nothing to draw.
        CustomDrawActivity.undoButton.performClick();
        setUp();
        assertTrue(Linedraw.strokes.isEmpty());
        assertTrue(Linedraw.undoneStrokes.isEmpty());
        draw.findViewById(R.id.iv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("Oppss....No Drawing find out..", ShadowToast.getTextOfLatestToast());
    }
}
