/*
 * Robolectric tests of the brush-painting screen. setUp gives the screen a 200x100 white preview,
 * a blue highlight colour and brush size 10. The helpers drive strokes through lineDrawView and
 * read back each stroke's Paint from Linedraw1's static list. stroke sweeps one horizontal line
 * and returns its Paint, so a test can check the brush style's path effect, mask filter or shader.
 * paintedAround confirms that pixels were actually drawn near that line, and chooseStyle opens the
 * brush dialog and taps a style.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;
import android.graphics.RadialGradient;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FillPaintActivityTest {
    FillPaintActivity paint;

    @Before
    public void setUp() throws Exception {
        AppRun.useServer();
        AppConstants.previewBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        AppConstants.previewBitmap.eraseColor(Color.WHITE);
        // In ARGB, #FF0000FF is opaque blue, which the solid stroke is expected to carry as
        // Color.BLUE.
        AppConstants.highlightColor = "#FF0000FF";
        AppConstants.brushSize = 10;
        // Linedraw1's brush style and erase mode are static, so every test starts from style 0
        // with erase off.
        Linedraw1.brushStyle = 0;
        Linedraw1.eraseMode = false;
        paint = Robolectric.buildActivity(FillPaintActivity.class).setup().get();
    }

    Paint stroke(float y) {
        long now = SystemClock.uptimeMillis();
        // The stroke goes down at x=10, then moves every 40 px from 40 to 280, which is seven
        // moves along one row, with no ACTION_UP.
        paint.lineDrawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 40; x <= 280; x += 40) {
            paint.lineDrawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The newest stroke is last in the list, so this Paint belongs to the sweep just made.
        return Linedraw1.strokes.get(Linedraw1.strokes.size() - 1).paint;
    }

    boolean paintedAround(float y) {
        // Scans x from 10 to 279 over 61 rows centred on y, and any pixel with non-zero alpha
        // counts. y must be at least 30, and the bitmap must be taller than y+30, or getPixel
        // throws.
        for (int x = 10; x < 280; x++) {
            for (int dy = -30; dy <= 30; dy++) {
                if (Color.alpha(paint.lineDrawView.displayBitmap.getPixel(x, (int) y + dy)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    void chooseStyle(int id) {
        paint.findViewById(R.id.btn_brush).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void theCanvasTakesThePicturesAspectRatio() {
        // The preview is 200x100, a 2:1 ratio, so the frame's width should be twice the holder's
        // height.
        assertEquals(paint.canvasHolder.getHeight() * 2, paint.canvasFrame.getLayoutParams().width);
    }

    @Test
    public void eachBrushStyleDrawsItsStroke() {
        chooseStyle(R.id.style_solid);
        Paint solid = stroke(40);
        assertNull(solid.getPathEffect());
        assertEquals(Color.BLUE, solid.getColor());
        chooseStyle(R.id.style_dashed);
        // Dashed, dotted and heart all use PathDashPathEffect, so these checks do not tell them
        // apart, only their drawn shape would.
        assertTrue(stroke(100).getPathEffect() instanceof PathDashPathEffect);
        chooseStyle(R.id.style_dotted);
        assertTrue(stroke(160).getPathEffect() instanceof PathDashPathEffect);
        chooseStyle(R.id.style_heart);
        assertTrue(stroke(220).getPathEffect() instanceof PathDashPathEffect);
        chooseStyle(R.id.style_blur);
        assertTrue(stroke(280).getMaskFilter() != null);
        chooseStyle(R.id.style_rainbow);
        assertTrue(stroke(340).getShader() instanceof RadialGradient);
        // Each of the six strokes, from y=40 to y=340 in steps of 60, must have left paint within
        // 30 px of its own row.
        for (float y = 40; y <= 340; y += 60) {
            assertTrue("stroke at " + y, paintedAround(y));
        }
        assertEquals(6, Linedraw1.strokes.size());
    }

    @Test
    public void aThumbnailSelectsItsTextureForTheNextStroke() {
        paint.thumbList.getChildAt(1).performClick();
        // Child 1 maps to thumbNames[1] under the Gthumbs asset folder.
        assertEquals("Gthumbs/" + paint.thumbNames[1], AppConstants.glitterAssetPath);
        // Comparing constant states shows which frames use the border_round drawable, and only the
        // clicked thumbnail's frame should.
        Object selected = paint.getDrawable(R.drawable.border_round).getConstantState();
        for (int i = 0; i < paint.thumbList.getChildCount(); i++) {
            View frame = paint.thumbList.getChildAt(i).findViewById(R.id.rl_color);
            assertEquals(i == 1, frame.getBackground().getConstantState() == selected);
        }
        // The chosen texture shows up as a BitmapShader on the next stroke's Paint.
        assertTrue(stroke(60).getShader() instanceof BitmapShader);
        assertTrue(paintedAround(60));
    }

    @Test
    public void undoAndRedoStepThroughTheStrokes() {
        stroke(40);
        stroke(100);
        assertTrue(FillPaintActivity.undoButton.isEnabled());
        // Redo stays disabled while nothing has been undone.
        assertFalse(FillPaintActivity.redoButton.isEnabled());
        FillPaintActivity.undoButton.performClick();
        assertEquals(1, Linedraw1.strokes.size());
        assertTrue(FillPaintActivity.redoButton.isEnabled());
        FillPaintActivity.undoButton.performClick();
        assertFalse(FillPaintActivity.undoButton.isEnabled());
        // After both undos the bitmap is redrawn without those strokes, so no paint remains near
        // y=40.
        assertFalse(paintedAround(40));
        FillPaintActivity.redoButton.performClick();
        assertEquals(1, Linedraw1.strokes.size());
        // One redo brings back one stroke and leaves the other in undoneStrokes.
        assertNotEquals(0, Linedraw1.undoneStrokes.size());
        // The new stroke makes two, and the redo after it adds nothing, so drawing discards
        // whatever was left to redo.
        stroke(160);
        FillPaintActivity.redoButton.performClick();
        assertEquals(2, Linedraw1.strokes.size());
    }
}
