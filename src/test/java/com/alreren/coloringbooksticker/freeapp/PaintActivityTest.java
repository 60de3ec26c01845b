/*
 * Drives PaintActivity under Robolectric with native graphics, so flood fills change real bitmap
 * pixels that can be read back. setUp extracts "rose" through AppRun, turns sound on, starts the
 * activity on "rose.png", and then takes the static PaintActivity.fillImageView once its bitmap
 * exists. tap turns a picture pixel into view coordinates through the image matrix and sends an up
 * event there, and pixel reads the bitmap back. The tests cover filling, undo and redo, the colour
 * picker, saving under denied and granted storage, pinch zoom, the back confirmation and the music
 * service.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.WaitDialog;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;
import com.alreren.coloringbooksticker.freeapp.Model.SoundService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.ColourImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintActivityTest {
    Application app;
    ActivityController<PaintActivity> controller;
    PaintActivity paint;
    ColourImageView view;

    @Before
    public void setUp() throws Exception {
        AppRun.useServer();
        app = RuntimeEnvironment.getApplication();
        AppRun.extracted("rose");
        // The flag is set before setup because the activity starts SoundService while it is
        // created, and musicLoopsWhileTheScreenShows reads that start.
        AppConstants.isSoundOn = true;
        controller = Robolectric.buildActivity(PaintActivity.class,
                new Intent().putExtra("image", "rose.png").putExtra("title", "Flower")).setup();
        paint = controller.get();
        // A static field, read only after setup has run the activity's creation.
        view = PaintActivity.fillImageView;
        // Fills work on mBitmap, so no tap may come before it is loaded.
        AppRun.waitFor(() -> view.getmBitmap() != null);
        AppRun.capture(paint, "paint");
    }

    /** Taps the view where the picture's pixel (x, y) is shown. */
    void tap(int x, int y) {
        float[] point = {x, y};
        // mapPoints converts in place from bitmap to view coordinates. For example, a matrix
        // scaling by 2 and shifting by 10 turns (160, 120) into (330, 250).
        view.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent, and the fill assertions show that this alone triggers a fill.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    int pixel(int x, int y) {
        return view.getmBitmap().getPixel(x, y);
    }

    @Test
    public void aTapFillsTheOutlinedRegionAndUndoRedoStepThroughIt() {
        assertFalse(WaitDialog.current.isShowing());
        // The test pairs button c3 with colors[2], which is the colour it expects the fill to use.
        paint.findViewById(R.id.c3).performClick();
        tap(160, 120);
        int yellow = Color.parseColor(paint.colors[2]);
        assertEquals(yellow, pixel(160, 120));
        // Both points lie outside the tapped region and must stay white, which proves the fill
        // stopped at the outlines.
        assertEquals(Color.WHITE, pixel(20, 20));
        assertEquals(Color.WHITE, pixel(200, 280));
        assertTrue(paint.undoButton.isEnabled());
        assertFalse(paint.redoButton.isEnabled());

        paint.undoButton.performClick();
        assertEquals(Color.WHITE, pixel(160, 120));
        assertTrue(paint.redoButton.isEnabled());
        // The disabled undo button must be dimmed to exactly 0.5 alpha.
        assertEquals(0.5f, paint.undoButton.getAlpha(), 0f);
        paint.redoButton.performClick();
        assertEquals(yellow, pixel(160, 120));
        assertFalse(paint.redoButton.isEnabled());

        // Button c0 opens a colour-wheel dialog instead of choosing a colour directly.
        paint.findViewById(R.id.c0).performClick();
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        b.e.a.c_2 swatches = findSwatches(wheel.getWindow().getDecorView());
        // The dialog's views have no size yet, so the test lays this one out by hand. The touch at
        // (105, 10) falls inside it, and the chosen colour is read back through getSelectedColor
        // rather than assumed.
        swatches.layout(0, 0, 360, 90);
        long now = SystemClock.uptimeMillis();
        swatches.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 105, 10, 0));
        wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button, the picked colour becomes the fill colour for the next tap.
        AppRun.waitFor(() -> !wheel.isShowing());
        tap(20, 20);
        assertEquals(swatches.getSelectedColor(), pixel(20, 20));
        // Guards against a pick that left the colour unchanged.
        assertNotEquals(yellow, pixel(20, 20));
    }

    /**
     * Depth-first search that returns the first b.e.a.c_2 in the tree, or null if there is none.
     */
    static b.e.a.c_2 findSwatches(View root) {
        if (root instanceof b.e.a.c_2) {
            return (b.e.a.c_2) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                b.e.a.c_2 found = findSwatches(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void saveWritesTheColouredPictureAndOpensTheSavedScreen() {
        paint.findViewById(R.id.iv_save).performClick();
        // Saving before anything is drawn only shows a toast.
        assertEquals("Oppss....No Drawing find out..", ShadowToast.getTextOfLatestToast());

        paint.findViewById(R.id.c3).performClick();
        tap(160, 120);
        shadowOf(app).denyPermissions(AppRun.STORAGE);
        paint.findViewById(R.id.iv_save).performClick();
        // Both results are -1 (PERMISSION_DENIED). The save button must stay clickable so the user
        // can try again.
        paint.onRequestPermissionsResult(0, AppRun.STORAGE, new int[]{-1, -1});
        assertTrue(paint.saveButton.isClickable());
        // Clears earlier starts, so the later peek sees only the activity the successful save
        // opens.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(AppRun.STORAGE);
        // The folder is emptied first, so the one file counted afterwards is this save's.
        File folder = AppRun.emptySaveFolder();
        paint.findViewById(R.id.iv_save).performClick();
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ViewSaveImagesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(paint.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        File saved = files[0];
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Color.parseColor(paint.colors[2]), picture.getPixel(160, 120));
    }

    /** One event with a pointer at each (x, y) pair. */
    static MotionEvent touch(int action, float... xy) {
        // Each pointer takes two values. An odd trailing value is ignored, because the division
        // floors.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments are the pointer count, properties and coords, followed by meta state 0,
        // button state 0, x and y precision 1, device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchZoomsAboutThePointBetweenTheFingers() {
        View zoom = paint.zoomContainer;
        View frame = (View) zoom.getParent();
        // A nonzero top confirms that layout has run, so the frame's size and offsets are real.
        assertTrue(frame.getTop() > 0);
        float x = frame.getWidth() / 3f;
        float y = frame.getHeight() / 3f;
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 20, y));
        // The pointer index 1 is packed into the action bits, which marks the second finger going
        // down.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y, x + 20, y));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y));
        // The fingers go from 40 px apart to 80 px apart, a ratio of 80/40 = 2, which the asserted
        // scale must match.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y));
        assertEquals(2f, zoom.getScaleX(), 0.01f);
        // the picture's point that was between the fingers is still there
        float[] point = {x - zoom.getLeft(), y - zoom.getTop()};
        zoom.getMatrix().mapPoints(point);
        assertEquals(x, point[0] + zoom.getLeft(), 1f);
        assertEquals(y, point[1] + zoom.getTop(), 1f);
    }

    @Test
    public void backWithADrawingAsksFirst() {
        paint.findViewById(R.id.c1).performClick();
        tap(160, 120);
        // With a drawing present, back opens a confirmation instead of finishing.
        paint.onBackPressed();
        assertFalse(paint.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(paint.isFinishing());
    }

    @Test
    public void musicLoopsWhileTheScreenShows() {
        // SoundService is the next started service because isSoundOn was set before setup.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SoundService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1, which is what starts
        // the player.
        SoundService service = Robolectric.buildService(SoundService.class, started).create().startCommand(0, 1).get();
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.isLooping());
        // Pausing the screen must stop the service.
        controller.pause();
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
