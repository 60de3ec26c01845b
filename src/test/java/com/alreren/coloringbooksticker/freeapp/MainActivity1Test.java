/*
 * Robolectric tests of the step-by-step pen drawing screen for the rose template. setUp seeds the
 * database, copies the rose files and reads the image paths of the first step from rose.json. It
 * saves one row per path for ids "6" and "101", then opens MainActivity1 for image 101. Each Next
 * click animates a pen along the next path and adds that path to AppConstants.tattooBitmap. After
 * that, finger strokes, reset and save can be tested. stepCount, selectionIndex and tattooBitmap
 * are static and reset before each build.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PathMeasure;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.database.ImageDatabase;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.view.Linedraw;
import com.alreren.coloringbooksticker.freeapp.view.PenView;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivity1Test {
    Application app;
    MainActivity1 main;
    Intent intent;

    @Before
    public void setUp() throws Exception {
        AppRun.seedDatabase();
        app = RuntimeEnvironment.getApplication();
        File rose = AppRun.extracted("rose");
        // The JSON is walked from rose to its first entry, then to steps and its first step, then
        // to images_path, where each element's image_path is one pen path.
        JSONArray paths = new JSONObject(new String(java.nio.file.Files.readAllBytes(new File(rose, "rose.json").toPath())))
                .getJSONArray("rose").getJSONObject(0).getJSONArray("steps").getJSONObject(0).getJSONArray("images_path");
        ImageDatabase db = new ImageDatabase(app);
        for (int i = 0; i < paths.length(); i++) {
            // The order argument and the last string both take i + 1, so the first path in the
            // file gets 1.
            db.saveSvgData("6", "101", paths.getJSONObject(i).getString("image_path"), i + 1, 0, "Null", "Blob", String.valueOf(i + 1), "Null", 0);
        }
        AppConstants.stepCount = AppConstants.columnCount;
        AppConstants.selectionIndex = 0;
        AppConstants.tattooBitmap = null;
        intent = new Intent().putExtra("image_id", "101").putExtra("image", new File(rose, "rose.png").getPath());
        main = Robolectric.buildActivity(MainActivity1.class, intent).setup().get();
    }

    void drawNext() {
        MainActivity1.nextButton.performClick();
        // Six seconds of looper time lets the whole pen animation started by one Next click run to
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    void stroke(float... points) {
        AppRun.stroke(MainActivity1.drawView, points);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void eachNextLetsThePenDrawTheNextPathIntoThePreview() throws Exception {
        assertNotNull(MainActivity1.stickerImage.getDrawable());
        long start = SystemClock.uptimeMillis();
        MainActivity1.nextButton.performClick();
        // Tasks run one at a time until 1.8 s of looper time have passed, stopping partway through
        // the pen animation so the pen's position can be checked.
        while (SystemClock.uptimeMillis() < start + 1800) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the pen's tip, its bottom-left corner, in the sticker's coordinates, on the path
        View pen = MainActivity1.penCursor;
        assertEquals(View.VISIBLE, pen.getVisibility());
        float tipX = pen.getX() - MainActivity1.stickerLayout.getLeft();
        float tipY = pen.getY() + PenView.penHeight - MainActivity1.stickerLayout.getTop();
        // The path is sampled every 1 px of its length to find the point nearest the tip, and a
        // distance under 3 px counts as on the path.
        PathMeasure path = new PathMeasure(main.pathView.currentPath, false);
        float[] point = new float[2];
        double nearest = Double.MAX_VALUE;
        for (float distance = 0; distance <= path.getLength(); distance++) {
            path.getPosTan(distance, point, null);
            nearest = Math.min(nearest, Math.hypot(point[0] - tipX, point[1] - tipY));
        }
        assertTrue("pen tip " + nearest + " px off the path", nearest < 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Once the animation completes, selectionIndex has moved to 1 and the animator is back at
        // 0.
        assertEquals(1, AppConstants.selectionIndex);
        assertEquals(0f, (float) main.pathView.pathAnimator.getAnimatedValue(), 0f);
        // (212,105) lies on the first path and is now painted into tattooBitmap, while (160,300)
        // stays clear until the second Next.
        assertTrue(Color.alpha(AppConstants.tattooBitmap.getPixel(212, 105)) > 0);
        assertEquals(0, Color.alpha(AppConstants.tattooBitmap.getPixel(160, 300)));
        // Next is dimmed to 0.5 after the first step and is back at 1 with the next_btn drawable
        // after the third.
        assertEquals(0.5f, MainActivity1.nextButton.getAlpha(), 0f);

        drawNext();
        assertTrue(Color.alpha(AppConstants.tattooBitmap.getPixel(160, 300)) > 0);
        drawNext();
        assertEquals(3, AppConstants.selectionIndex);
        assertEquals(1f, MainActivity1.nextButton.getAlpha(), 0f);
        assertEquals(app.getDrawable(R.drawable.next_btn).getConstantState(), MainActivity1.nextButton.getDrawable().getConstantState());
        // Writes target/screens/main1.png for a visual check, and the qualifier on this test gives
        // a 480x800 dp screen.
        AppRun.capture(main, "main1");
    }

    @Test
    public void afterAPenStepFingerStrokesUseTheChosenColourAndStyleAndUndoRedoClearAct() {
        drawNext();
        MainActivity1.setSelectedColor(main, Color.BLUE);
        MainActivity1.brushButton.performClick();
        // Choosing Dash in the brush dialog sets Linedraw.strokeStyle, which later strokes read.
        ShadowDialog.getLatestDialog().findViewById(R.id.style_dash).performClick();
        assertEquals("Dash", Linedraw.strokeStyle);
        stroke(20, 20, 60, 20, 100, 20);
        assertEquals(1, Linedraw.strokes.size());
        assertEquals(Color.BLUE, Linedraw.strokes.get(0).paint.getColor());
        assertNotNull(Linedraw.strokes.get(0).paint.getPathEffect());
        assertTrue(MainActivity1.undoButton.isEnabled());
        // (22,20) is 2 px from the stroke's start at (20,20), where a dash is drawn rather than a
        // gap.
        assertEquals(Color.BLUE, MainActivity1.drawView.displayBitmap.getPixel(22, 20));

        MainActivity1.undoButton.performClick();
        assertTrue(Linedraw.strokes.isEmpty());
        assertTrue(MainActivity1.redoButton.isEnabled());
        assertFalse(MainActivity1.undoButton.isEnabled());
        MainActivity1.redoButton.performClick();
        assertEquals(1, Linedraw.strokes.size());
        // Here clear takes effect at once, with no confirm dialog, and also empties the redo list.
        MainActivity1.clearButton.performClick();
        assertTrue(Linedraw.strokes.isEmpty());
        assertFalse(MainActivity1.redoButton.isEnabled());
    }

    @Test
    public void resetRestartsTheScreenWithTheDrawingCleared() {
        drawNext();
        stroke(20, 20, 60, 20);
        // Once confirmed, reset finishes this screen and starts a new one with the same image_id,
        // with the strokes and tattooBitmap already cleared.
        main.findViewById(R.id.btn_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
        assertTrue(Linedraw.strokes.isEmpty());
        assertNull(AppConstants.tattooBitmap);
        assertEquals("101", shadowOf(app).getNextStartedActivity().getStringExtra("image_id"));
    }

    @Test
    public void saveWritesThePictureAndGoesOnToBrushPainting() {
        main.findViewById(R.id.iv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Before any Next step, save has nothing to write and only shows a toast, even though the
        // template is on screen.
        assertEquals("Oppss....No Drawing find out..", ShadowToast.getTextOfLatestToast());

        drawNext();
        File folder = AppRun.emptySaveFolder();
        main.findViewById(R.id.iv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(main.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder.listFiles().length);
        // The saved drawing also becomes AppConstants.previewBitmap, which FillPaintActivity uses
        // next, and (212,105) holds the first path.
        assertNotEquals(0, Color.alpha(AppConstants.previewBitmap.getPixel(212, 105)));
        assertEquals(FillPaintActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
