/*
 * Robolectric tests, with native graphics so pixels are really painted and read back, for
 * ColourImageView's tap fill and its undo and redo history. Each test starts from the same picture
 * with red as the paint colour. counts records every pair of undo and redo counts the view
 * reports, with the latest last.
 */
package uk.co.senab.photoview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourImageViewTest {
    ColourImageView view;
    List<int[]> counts = new ArrayList<>();

    /** A 10 x 10 white picture split in two by a black line at x = 5. */
    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int y = 0; y < 10; y++) {
            picture.setPixel(5, y, Color.BLACK);
        }
        // Off-white pixel in the left half; the first test expects the fill to take it as well.
        picture.setPixel(2, 2, Color.rgb(240, 240, 240));
        view = new ColourImageView(RuntimeEnvironment.getApplication(), null);
        view.setOnRedoUndoListener((undo, redo) -> counts.add(new int[]{undo, redo}));
        view.setImageBT(picture);
        view.setColor(Color.RED);
    }

    @Test
    public void aFillStaysInsideTheOutlineAndTakesNearColours() {
        view.fill(1, 1);
        assertEquals(Color.RED, view.getmBitmap().getPixel(4, 9));
        assertEquals(Color.RED, view.getmBitmap().getPixel(2, 2));
        assertEquals(Color.BLACK, view.getmBitmap().getPixel(5, 5));
        assertEquals(Color.WHITE, view.getmBitmap().getPixel(6, 0));
    }

    @Test
    public void fillsThatChangeNothingAreNotRecorded() {
        view.fill(1, 1);
        // (3,3) is already red, so nothing changes; x = -1 and x = 10 fall just outside the
        // picture.
        view.fill(3, 3);
        view.fill(-1, 3);
        view.fill(10, 3);
        assertEquals(1, view.undoStack.size());
        int[] last = counts.get(counts.size() - 1);
        assertEquals(1, last[0]);
        assertEquals(0, last[1]);
    }

    @Test
    public void undoRedoStepBackAndForthAndANewFillDropsTheRedo() {
        view.fill(1, 1);
        view.setColor(Color.GREEN);
        view.fill(8, 8);
        view.undo();
        view.undo();
        assertEquals(Color.WHITE, view.getmBitmap().getPixel(1, 1));
        // Only the red fill comes back, leaving one step to undo and one to redo.
        view.redo();
        assertEquals(Color.RED, view.getmBitmap().getPixel(1, 1));
        assertEquals(Color.WHITE, view.getmBitmap().getPixel(8, 8));
        int[] state = counts.get(counts.size() - 1);
        assertEquals(1, state[0]);
        assertEquals(1, state[1]);
        // The colour is still green, so this is a new change; it empties the redo stack, and the
        // next redo has nothing left to restore.
        view.fill(8, 8);
        assertEquals(0, view.redoStack.size());
        view.redo();
        assertEquals(Color.GREEN, view.getmBitmap().getPixel(8, 8));
    }
}
