/*
 * Keeps its own mutable ARGB_8888 copy of a picture in mBitmap. A lifted finger is mapped back
 * into picture pixels, and fill floods the matching region breadth-first. Each fill pushes a
 * read-only copy of the previous picture onto undoStack and empties redoStack. Undo and redo move
 * such copies between the two stacks, and restore shows a fresh mutable copy. The listener hears
 * both stack sizes after every change, and taps do nothing until setImageBT has given mBitmap a
 * picture.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Shows a picture and fills the region around a tapped pixel with the current colour. The region
 * is every pixel connected to the tapped one whose colour is close to it, so dark outlines bound
 * it. Each fill can be undone and redone.
 */
public class ColourImageView extends ImageView {
    /**
     * Largest per-channel difference from the tapped colour that still counts as the same region.
     */
    public static final int TOLERANCE = 48;

    public Bitmap mBitmap;
    public int color = Color.RED;
    /**
     * Each entry is a whole-picture copy, so memory grows by one bitmap per fill kept in history.
     */
    public final ArrayList<Bitmap> undoStack = new ArrayList<>();
    public final ArrayList<Bitmap> redoStack = new ArrayList<>();
    public OnRedoUndoListener listener;

    public interface OnRedoUndoListener {
        void onRedoUndo(int undoCount, int redoCount);
    }

    public ColourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOnRedoUndoListener(OnRedoUndoListener listener) {
        this.listener = listener;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /**
     * Makes a mutable copy of the picture the one that is shown and filled, and forgets the
     * fill history.
     */
    public void setImageBT(Bitmap bitmap) {
        // The copy is mutable so fill can write pixels into it; the caller's bitmap is never
        // changed.
        mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        undoStack.clear();
        redoStack.clear();
        setImageBitmap(mBitmap);
        notifyListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP fills, so a drag fills once where the finger lifts; returning true for
        // every event keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP && mBitmap != null) {
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            // Padding is removed before inverting because the image matrix maps into the area
            // inside the padding; e.g. with padding 10 and scale 2, a tap at x 110 gives pixel
            // (110 − 10) / 2 = 50.
            point[0] -= getPaddingLeft();
            point[1] -= getPaddingTop();
            inverse.mapPoints(point);
            fill((int) point[0], (int) point[1]);
        }
        return true;
    }

    /**
     * Fills the region around (x, y), in picture coordinates. Nothing happens outside the picture
     * or when the region already has the current colour.
     */
    public void fill(int x, int y) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int target = pixels[y * width + x];
        // Only an exact match stops here, so a no-op fill makes no undo entry; a region merely
        // near the colour is still filled.
        if (target == color) {
            return;
        }
        Bitmap before = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Pixels are marked when queued, so each is queued at most once and the queue never
        // exceeds the pixel count.
        boolean[] seen = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * width + x);
        seen[y * width + x] = true;
        while (!queue.isEmpty()) {
            int index = queue.poll();
            pixels[index] = color;
            int px = index % width;
            int py = index / width;
            // Edge pixels get −1 instead of a neighbour, so with width 100 the pixel at index 199
            // does not spill into index 200 on the next row.
            int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1,
                    py > 0 ? index - width : -1, py < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                // Every candidate is compared with the tapped colour, not with its neighbour, so a
                // slow gradient can't carry the fill past the tolerance.
                if (next >= 0 && !seen[next] && isSameRegion(pixels[next], target)) {
                    seen[next] = true;
                    queue.add(next);
                }
            }
        }
        mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        undoStack.add(before);
        redoStack.clear();
        invalidate();
        notifyListener();
    }

    /**
     * Each channel, alpha included, must be within TOLERANCE: against a tapped grey of 200, a
     * channel at 160 (off by 40) joins, while one at 140 (off by 60) does not.
     */
    public static boolean isSameRegion(int pixel, int target) {
        return Math.abs(Color.alpha(pixel) - Color.alpha(target)) <= TOLERANCE
                && Math.abs(Color.red(pixel) - Color.red(target)) <= TOLERANCE
                && Math.abs(Color.green(pixel) - Color.green(target)) <= TOLERANCE
                && Math.abs(Color.blue(pixel) - Color.blue(target)) <= TOLERANCE;
    }

    /**
     * Undoes the last fill.
     */
    public void undo() {
        if (!undoStack.isEmpty()) {
            // The present picture goes onto the other stack before the restore, so the opposite
            // call can bring it back.
            redoStack.add(mBitmap.copy(Bitmap.Config.ARGB_8888, false));
            restore(undoStack.remove(undoStack.size() - 1));
        }
    }

    /**
     * Redoes the last undone fill.
     */
    public void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.add(mBitmap.copy(Bitmap.Config.ARGB_8888, false));
            restore(redoStack.remove(redoStack.size() - 1));
        }
    }

    public void restore(Bitmap state) {
        // Stack entries are read-only copies, so restore shows a new mutable copy that later fills
        // can write into.
        mBitmap = state.copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(mBitmap);
        notifyListener();
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onRedoUndo(undoStack.size(), redoStack.size());
        }
    }

    /**
     * Lets go of the picture and the fill history.
     */
    public void release() {
        undoStack.clear();
        redoStack.clear();
        mBitmap = null;
        setImageDrawable(null);
    }
}
