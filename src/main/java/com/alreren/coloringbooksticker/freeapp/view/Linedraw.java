/*
 * Turns single-finger touches into freehand strokes and keeps the undo/redo history for them. A
 * touch-down builds a fresh Path and Paint from AppConstants and the static style flags, appends
 * the stroke to the static strokes list and clears the redo list. Each move extends that same Path
 * and calls refreshCanvas, which wipes the offscreen buffer, draws AppConstants.backgroundBitmap,
 * replays every stroke in order and then triggers draw() to blit the result. Undo and redo move
 * the last stroke between strokes and undoneStrokes. The lists, eraseMode and strokeStyle are
 * static, so every instance shares them, and the undo, redo and clear buttons of MainActivity1 and
 * CustomDrawActivity are updated whenever those buttons are set.
 */
package com.alreren.coloringbooksticker.freeapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.database.ImageDatabase;
import app.draw.EffectPainter;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.R;

import java.util.ArrayList;

public class Linedraw extends View implements View.OnTouchListener {
    /**
     * When true, a touch-down records a stroke that clears pixels instead of painting colour.
     */
    public static boolean eraseMode;
    /**
     * "Dash" and "DashDot" add a dash effect to new strokes and any other value gives a solid
     * line. It is compared with equals(), so it must not be null.
     */
    public static String strokeStyle= "Simple";
    /**
     * Strokes in drawing order. refreshCanvas replays them from first to last, and undo takes the
     * last one.
     */
    public static ArrayList<EffectPainter> strokes = new ArrayList<>();
    /**
     * Redo stack. It is filled by undo, emptied by each new stroke and by clearAll, and redo takes
     * its last entry.
     */
    public static ArrayList<EffectPainter> undoneStrokes = new ArrayList<>();
    /**
     * The bitmap that draw() shows. After the first refreshCanvas it is the same object as buffer.
     */
    public Bitmap displayBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap tileBitmap = null;
    public Context context;
    public Paint strokePaint;
    /**
     * The last point added to currentPath. Moves of less than 4 px on both axes from it are not
     * recorded.
     */
    public float lastX, lastY;
    public Path currentPath;
    /**
     * Offscreen target of refreshCanvas, which wipes it and redraws it completely on every call.
     */
    public Bitmap buffer;
    public Display display;


    public Linedraw(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBitmaps(context);

    }

    /**
     * Sizes all three bitmaps to the default display, not to the view, so strokes use screen
     * coordinates drawn at the view's origin. The context must be an Activity or the cast throws.
     * It can be called again after releaseBitmaps to allocate fresh bitmaps.
     */
    public void initBitmaps(Context cont) {

        context = cont;
        System.gc();
        Log.d("Check", "Transparent bitmap size " + getWidth() + " , " + getHeight());
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        displayBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(),
                Bitmap.Config.ARGB_8888);
        backgroundBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(),
                Bitmap.Config.ARGB_8888);
        buffer = Bitmap.createBitmap(display.getWidth(), display.getHeight(),
                Bitmap.Config.ARGB_8888);

        setOnTouchListener(this);
    }

    /**
     * Ignores its argument. The background that is drawn comes from AppConstants.backgroundBitmap
     * in refreshCanvas.
     */
    public void setBackground(Bitmap bm) {

    }

    /**
     * While disabled, touches draw nothing.
     */
    public void setTouchEnabled(boolean enabled) {
        setOnTouchListener(enabled ? this : null);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Log.i("draw", "draw paths " + strokes.size());
        canvas.drawColor(Color.TRANSPARENT);

      // Shows the last composed buffer unscaled at the origin. Strokes reach the screen only
      // through refreshCanvas, never through this method directly.
      canvas.drawBitmap(displayBitmap, 0, 0, null);


    }

    @Override
    public boolean onTouch(View v, MotionEvent event)

    {
        Log.d("check", event.getX() + " " + event.getY());
        Log.d("action", "action" + event.getPointerCount());
        // With one finger the parent may not intercept, so a scrolling or zooming container does
        // not take over the stroke. With two or more fingers the else branch hands the gesture
        // back to the container's parent.
        if (event.getPointerCount() == 1) {
getParent().requestDisallowInterceptTouchEvent(true);
            // The buttons are static fields of the activities, and the null checks skip any screen
            // whose buttons have not been set.
            invalidate();   if (MainActivity1.redoButton != null &&
                    MainActivity1.undoButton != null &&
                    MainActivity1.clearButton != null) {
                MainActivity1.hasStrokes = true;
                MainActivity1.undoButton.setEnabled(true);
                MainActivity1.undoButton.setAlpha(1.0f);

                MainActivity1.clearButton.setEnabled(true);
                MainActivity1.clearButton.setAlpha(1.0f);
            }
            if (CustomDrawActivity.clearButton != null &&
                    CustomDrawActivity.redoButton != null &&
                    CustomDrawActivity.undoButton != null) {
                CustomDrawActivity.hasStrokes = true;
                CustomDrawActivity.undoButton.setEnabled(true);
                CustomDrawActivity.undoButton.setAlpha(1.0f);

                CustomDrawActivity.clearButton.setEnabled(true);
                CustomDrawActivity.clearButton.setAlpha(1.0f);
            }


        } else {
            if (MainActivity1.drawingContainer != null) {
                MainActivity1.drawingContainer.getParent().requestDisallowInterceptTouchEvent(false);
                MainActivity1.drawingContainer.invalidate();
            }
            if (CustomDrawActivity.drawingContainer != null) {
                CustomDrawActivity.drawingContainer.getParent().requestDisallowInterceptTouchEvent(false);

                CustomDrawActivity.drawingContainer.invalidate();
            }
        }


        // getAction() is not masked, so pointer-down and pointer-up events carry index bits and
        // match neither case. Those events, like ACTION_UP, fall through to return false.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                // moveTo and lineTo to the same point give a zero-length segment, so a plain tap
                // still leaves a round-capped dot.
                this.currentPath = new Path();
                this.currentPath.reset();
                this.currentPath.moveTo(event.getX(), event.getY());
                this.currentPath.lineTo(event.getX(), event.getY());

                this.lastX = event.getX();
                this.lastY = event.getY();
                // Each stroke gets its own Paint, so later changes to brush size, colour or style
                // do not alter strokes already recorded.
                strokePaint = new Paint();


                this.strokePaint.setAntiAlias(true);
                this.strokePaint.setDither(true);
                // Example: brushSize 12 gives a width of 8.
                this.strokePaint.setStrokeWidth((float) (AppConstants.brushSize/1.5));
                this.strokePaint.setStyle(Paint.Style.STROKE);
                this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                // A colour string that is unparsable or missing throws, and the stroke falls back
                // to white.
                try {
                    this.strokePaint.setColor(Color.parseColor(AppConstants.highlightColor));
                } catch (Exception ex) {
                    this.strokePaint.setColor(Color.parseColor("#FFFFFF"));
                }


                if (strokeStyle.equals("Dash")) {
                    // The intervals are 10 px drawn and 25 px gap. DashDot below draws 10, skips
                    // 17, draws 25 and skips 30.
                    this.strokePaint.setPathEffect(new DashPathEffect(new float[]{10f, 25f}, 0f));
                }
                if (strokeStyle.equals("DashDot")) {
                    this.strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 17, 25, 30}, 0f));
                }

                // A new stroke ends what redo could bring back.
                Linedraw.undoneStrokes.clear();
// The eraser keeps any dash effect set above, but CLEAR mode makes it punch transparent holes in
// the buffer, through the background as well. Its width is gridSize + 3 whatever the brush size
// is, and it is stored with mode 1 and flag true, where paint strokes use 3 and false.
if(eraseMode){
    Paint p = new Paint();
    p.setAntiAlias(true);
    p.setDither(true);


    this.strokePaint.setColor(Color.TRANSPARENT);
    this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    this.strokePaint.setStrokeWidth(AppConstants.gridSize + 3.0f);
    // currentPath is the same Path object that later move events extend.
    Linedraw.strokes.add(new EffectPainter(currentPath, strokePaint, 1, true));
    refreshCanvas();
    // Consuming the touch-down keeps the rest of the gesture coming to this listener.
    return true;

}

                Linedraw.strokes.add(new EffectPainter(currentPath, strokePaint, 3, false));
                refreshCanvas();
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // The first move of any stroke enables MainActivity1's next button and shows it at
                // full opacity.
                if (MainActivity1.nextButton != null) {
                    MainActivity1.nextButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.next_btn));

                MainActivity1.nextButton.setAlpha(1f);
                MainActivity1.nextButton.setEnabled(true);}

           // Each recorded step draws a quadratic curve with the previous point as control, ending
           // at the midpoint. For example, last (100,100) and touch (110,104) add a curve to
           // (105,102), and last becomes (110,104). The path therefore ends half a step behind the
           // finger.
           float d = Math.abs(event.getX() - this.lastX);
                float g = Math.abs(event.getY() - this.lastY);
                if (d >= 4.0f || g >= 4.0f) {
                    this.currentPath.quadTo(this.lastX, this.lastY, (event.getX() + this.lastX) / 2.0f, (event.getY() + this.lastY) / 2.0f);
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                }
                // Repaints on every move, including moves below the threshold that changed
                // nothing.
                refreshCanvas();

                break;
            }
        }
        return false;
    }

    /**
     * The buffer has to be wiped with CLEAR mode, because a transparent colour drawn normally
     * would leave old pixels. The cost grows with the number of strokes, since the whole history
     * is redrawn each time.
     */
    public void refreshCanvas() {

        Canvas canvas    = new Canvas(buffer);



        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);

        new ImageDatabase.OpenHelper(context);
        // Takes the shared background on every call, replacing the blank bitmap allocated in
        // initBitmaps. If it is null, strokes are drawn over transparency.
        backgroundBitmap = AppConstants.backgroundBitmap;
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }

        int i = 0;

        while (i < Linedraw.strokes.size()) {

            // Each stroke is drawn with the mode value stored on it, which is 1 for erasers and 3
            // for paint strokes.
            Linedraw.strokes.get(i).drawEffect(canvas, Linedraw.strokes.get(i).mode);

            i++;
        }
        displayBitmap = buffer;
        // Undo is enabled exactly when strokes is non-empty and redo exactly when undoneStrokes is
        // non-empty. Disabled buttons are dimmed to half opacity.
        if (MainActivity1.redoButton != null &&
                MainActivity1.undoButton != null) {
            if (Linedraw.strokes.size() > 0) {
                MainActivity1.hasStrokes = true;
                MainActivity1.undoButton.setAlpha(1.0f);
                MainActivity1.undoButton.setEnabled(true);
            } else {
                MainActivity1.hasStrokes = false;
                MainActivity1.undoButton.setAlpha(0.5f);
                MainActivity1.undoButton.setEnabled(false);
            }

            if (Linedraw.undoneStrokes.size() > 0) {


                MainActivity1.redoButton.setAlpha(1.0f);
                MainActivity1.redoButton.setEnabled(true);


            } else {

                MainActivity1.redoButton.setAlpha(0.5f);
                MainActivity1.redoButton.setEnabled(false);



            }

        }
        // Same button logic for CustomDrawActivity, whose redo and undo buttons must both be set.
        if (CustomDrawActivity.redoButton != null &&
                CustomDrawActivity.undoButton != null) {
            if (Linedraw.strokes.size() > 0) {
                CustomDrawActivity.hasStrokes = true;
                CustomDrawActivity.undoButton.setAlpha(1.0f);
                CustomDrawActivity.undoButton.setEnabled(true);
            } else {
                CustomDrawActivity.hasStrokes = false;
                CustomDrawActivity.undoButton.setAlpha(0.5f);
                CustomDrawActivity.undoButton.setEnabled(false);
            }
            if (Linedraw.undoneStrokes.size() > 0) {


                CustomDrawActivity.redoButton.setAlpha(1.0f);
                CustomDrawActivity.redoButton.setEnabled(true);


            } else {

                CustomDrawActivity.redoButton.setAlpha(0.5f);
                CustomDrawActivity.redoButton.setEnabled(false);



            }

        }

        // Schedules draw(), which then blits the buffer just composed.
        invalidate();

    }


    /**
     * Empties both lists so that neither undo nor redo is possible, resets
     * AppConstants.selectionIndex to 0 and repaints only the background.
     */
    public final void clearAll() {
     strokes.clear();

        undoneStrokes.clear();
        AppConstants.selectionIndex=0;

        refreshCanvas();

    }

    /**
     * Pops the most recently undone stroke and appends it, so undo then redo restores the original
     * order. With nothing to redo it shows a toast but still repaints.
     */
    public final void redo() {

        if (Linedraw.undoneStrokes.size() > 0) {
            Linedraw.strokes.add(Linedraw.undoneStrokes.remove(Linedraw.undoneStrokes.size() - 1));
        } else {
            Toast.makeText(this.context, "No stroke to make redo", Toast.LENGTH_SHORT).show();
        }
        refreshCanvas();

    }

    /**
     * After this call draw() and refreshCanvas have no bitmaps to use until initBitmaps runs
     * again.
     */
    public void releaseBitmaps(){
        displayBitmap=null;
        backgroundBitmap=null;
        buffer=null;
    }

    /**
     * Moves the last stroke onto the redo stack, repaints without it and then asks the runtime to
     * collect garbage.
     */
    public final void undo() {
        Log.i("see", "click for undo " + Linedraw.strokes.size());
        if (Linedraw.strokes.size() > 0) {
            EffectPainter removed = Linedraw.strokes.remove(Linedraw.strokes.size() - 1);

             Linedraw.undoneStrokes.add(removed);
        } else {
            Toast.makeText(this.context, "No stroke to make undo", Toast.LENGTH_SHORT).show();
        }
        refreshCanvas();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();



    }
}
