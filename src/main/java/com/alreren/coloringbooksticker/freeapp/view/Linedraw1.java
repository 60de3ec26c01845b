/*
 * A drawing view for FillPaintActivity that adds textured and stamped brushes to freehand strokes.
 * On touch-down it builds a Paint that uses either a glitter image from the assets, when
 * AppConstants.isSaved is set, or the highlight colour plus a star, triangle, heart, blur or
 * radial-gradient effect chosen by the static brushStyle. It then appends the stroke to the static
 * strokes list. Moves extend the path and call refreshCanvas, which redraws the view's own
 * backgroundBitmap and every stroke into drawBuffer and updates FillPaintActivity's undo and redo
 * buttons. Unlike the touch-down in Linedraw, the touch-down here does not repaint, so a new
 * stroke first appears on the next move. The constructor replaces the static stroke lists, so
 * creating an instance discards the history of any earlier one.
 */
package com.alreren.coloringbooksticker.freeapp.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.draw.EffectPainter;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Linedraw1 extends View implements View.OnTouchListener {

   /**
    * Separate from Linedraw.eraseMode. When true, touch-downs record clearing strokes.
    */
   public static boolean eraseMode;
    /**
     * backgroundBitmap is the blank bitmap allocated in the constructor, because setBackground
     * ignores its argument. refreshCanvas draws it under the strokes.
     */
    public Bitmap displayBitmap,backgroundBitmap;
  public Bitmap tileBitmap=null;
    public Bitmap drawBuffer;
    public Context context;
    public Paint strokePaint;
    public float lastX, lastY;
    /**
     * Rebuilt on every touch-down that uses brush style 4.
     */
    public MaskFilter blurFilter;
    /**
     * Values 1 to 5 select star, triangle, heart, blur and radial gradient. Any other value gives
     * a plain stroke. It applies only when AppConstants.isSaved is false.
     */
    public static int  brushStyle;


    /**
     * Static and shared, but reassigned in the constructor, so the newest instance starts with an
     * empty history.
     */
    public static ArrayList<EffectPainter> strokes;
    public Path currentPath;
    public static ArrayList<EffectPainter> undoneStrokes;
    public Linedraw1(Context context, AttributeSet attrs) {
        super(context, attrs);
     this.context=context;
        strokes = new ArrayList();
        ArrayList<Path> allPaths = new ArrayList();
        undoneStrokes = new ArrayList();
        //set up drawing
        System.gc();
        Log.d("Check", "Transparent bitmap size " + getWidth() + " , " + getHeight());
        // The context must be an Activity. The bitmaps take the display's size, not the view's.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        displayBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(),
                Bitmap.Config.ARGB_8888);
        backgroundBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(),
                Bitmap.Config.ARGB_8888);
        drawBuffer = Bitmap.createBitmap(display.getWidth(), display.getHeight(),
                Bitmap.Config.ARGB_8888);
        setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        Log.d("check", event.getX() + " " + event.getY());
        Log.d("action", "action" + event.getAction());

        // FillPaintActivity.drawingContainer must be set before any touch arrives, because it is
        // dereferenced on every event without a check.
        if (event.getPointerCount() == 1) {
            FillPaintActivity.drawingContainer.getParent().requestDisallowInterceptTouchEvent(true);

        } else{
            FillPaintActivity.drawingContainer.getParent().requestDisallowInterceptTouchEvent(false);
        }
        FillPaintActivity.drawingContainer.invalidate();
        // Cases are not braced, but the touch-down returns before the move label is reached, so
        // control never falls from one case into the other.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

            currentPath = new Path();
            currentPath.reset();
            currentPath.moveTo(event.getX(), event.getY());
            currentPath.lineTo(event.getX(), event.getY());

            lastX = event.getX();
            lastY = event.getY();
                strokePaint = new Paint();

                strokePaint.setAntiAlias(true);
                strokePaint.setDither(true);
                // The full brushSize is used here, not brushSize / 1.5 as in Linedraw.
                strokePaint.setStrokeWidth((float) AppConstants.brushSize);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                // The glitter image is tiled in both directions as a shader, which takes the place
                // of the paint colour. This branch applies none of the brushStyle shapes.
                if(AppConstants.isSaved){
                    Context context1=context;


                    Bitmap bitmap=null;
                    try (InputStream glitter = context1.getAssets().open(AppConstants.glitterAssetPath)) {
                        bitmap = BitmapFactory.decodeStream(glitter);
                    } catch (IOException ex) {

                    }
                    BitmapShader shader = new BitmapShader (bitmap,  Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);

                    strokePaint.setShader(shader);


                }else {
                    try {
                        strokePaint.setColor(Color.parseColor(AppConstants.highlightColor));
                    } catch (Exception ex) {
                        strokePaint.setColor(Color.parseColor("#FFFFFF"));
                    }
                // Star stamp of size brushSize * 4. With brushSize 10 the length is 40 and the
                // points come to (20,0), (32,40), (0,15), (40,15), (7,40).
                if(brushStyle==1) {
                    float length = (float) AppConstants.brushSize * 4;       // length of star

                    double xShift = (length * Math.tan(Math.toRadians(18.0)));

                    double degree72 = 72;
                    double sideLen = length / Math.cos(Math.toRadians(18.0)) / (Math.cos(Math.toRadians(degree72)) + 2 + Math.cos(Math.toRadians(degree72)));
                    double yShift = (sideLen * Math.cos(Math.toRadians(degree72)));
                    double xShiftStarBackline = (sideLen * Math.sin(Math.toRadians(degree72)));
                    int yStart = 0;
                    int center = (int) (length / 2);
                    int leftStarSep = (int) (yStart + xShiftStarBackline);
                    int rightStarSep = (int) (yStart + xShiftStarBackline);
                    Path starPath = new Path();
                    starPath.moveTo(center, yStart);
                    starPath.lineTo((int) (center + xShift), (int) length);
                    // The points are visited apex, bottom-right, left, right, bottom-left, so the
                    // outline is a pentagram drawn in one pass.
                    starPath.lineTo((int) (center - yShift - xShiftStarBackline), leftStarSep);
                    starPath.lineTo((int) (yShift + center + xShiftStarBackline), rightStarSep);
                    starPath.lineTo((int) (center - xShift), (int) length);
                    starPath.lineTo(center, yStart);
                    starPath.close();
                    // One stamp every brushSize * 4 px, starting 10 px into the path and rotated
                    // to follow its direction.
                    PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(starPath, (float) (AppConstants.brushSize * 4), 10, PathDashPathEffect.Style.ROTATE);
                    strokePaint.setPathEffect(pathDashPathEffect);

                }else if(brushStyle==2) {
                    // triangle size
                    float length = (float) AppConstants.brushSize * 4;
                    // The triangle is centred on the stamp origin with its apex along positive y.
                    // With brushSize 10 its vertices are (-20,-20), (20,-20) and (0,20), and
                    // stamps repeat every 40 px, so neighbours touch.
                    Path trianglePath = new Path();
                    trianglePath.moveTo(-length / 2, -length / 2);
                    trianglePath.lineTo(length / 2, -length / 2);
                    trianglePath.lineTo(0, length / 2);
                    trianglePath.close();
                    PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(trianglePath, (float) (AppConstants.brushSize * 4), 10, PathDashPathEffect.Style.ROTATE);
                    strokePaint.setPathEffect(pathDashPathEffect);
                }
                else if(brushStyle==3) {
                    // Heart of size brushSize * 8. With brushSize 10 it is 80: both curves run
                    // between (40,20) and (40,40), with controls reaching x 16 and 64.
                    float starRadius = (float) AppConstants.brushSize*8;

                    Path heartPath = new Path();

                    heartPath.moveTo(starRadius/2, starRadius * 0.25f);

                    heartPath.cubicTo(starRadius / 5, 0, starRadius / 4, starRadius * .5f * 4 / 5, starRadius / 2, starRadius * .5f);

                    heartPath.cubicTo(starRadius * 3 / 4, starRadius * .5f * 4 / 5, starRadius * 4 / 5, 0, starRadius/2, starRadius  * .25f);

                    heartPath.close();

                    PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(heartPath, (float) (AppConstants.brushSize*8), 10, PathDashPathEffect.Style.ROTATE);
                    strokePaint.setPathEffect(pathDashPathEffect);

                }else if(brushStyle==4) {
                    // strokePaint was created fresh above and has no mask filter yet, so the
                    // comparison always succeeds and a blur of radius 12 is applied.
                    blurFilter =
                            new BlurMaskFilter(12,
                                    BlurMaskFilter.Blur.NORMAL);

                        if (strokePaint.getMaskFilter() != blurFilter) {

                            strokePaint.setMaskFilter(blurFilter);
                        } else {
                            strokePaint.setMaskFilter(null);
                        }

                }
                else if(brushStyle==5) {

                    // The gradient is centred where the touch started, with a radius of 10 px. The
                    // first colour blends into the second over that radius, and MIRROR tiling
                    // reflects the band outward, so the colour cycles with distance from the start
                    // point.
                    RadialGradient radialGradient =
                            new RadialGradient(lastX, lastY,
                                    10f,
                                    new int[]{0xffff1493, 0xff4169e1, 0xffffff00, 0xff0000ff},
                                    new float[]{0f, 1f, 1f, 1f},
                                    Shader.TileMode.MIRROR);

                    strokePaint.setShader(radialGradient);
                    strokePaint.setAntiAlias(true);
                }
                }

                // A new stroke ends what redo could bring back.
                undoneStrokes.clear();
                // The eraser clears pixels with width gridSize + 3 and keeps any shader or effect
                // set above. Erasers are stored with mode 1 and flag true, paint strokes with mode
                // 4 and false.
                if(eraseMode){
                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    p.setDither(true);


                    this.strokePaint.setColor(Color.TRANSPARENT);
                    this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    this.strokePaint.setStrokeWidth(AppConstants.gridSize + 3.0f);
                    this.strokes.add(new EffectPainter(currentPath, strokePaint, 1, true));
                    // Returning true consumes the touch-down, so the rest of the gesture comes
                    // here. No repaint happens until the first move.
                    return true;

                }



                this.strokes.add(new EffectPainter(currentPath, strokePaint, 4, false));
           return  true;
                case MotionEvent.ACTION_MOVE:
                  // While PathView.animating is true and the next button is set, every move starts
                  // a new one-second scale of MainActivity1.animatedView to 1.5. Repeated runs
                  // only hold it at that size.
                  if(MainActivity1.nextButton!=null&&PathView.animating){


                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(MainActivity1.animatedView,"scaleX",1.5f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(MainActivity1.animatedView, "scaleY", 1.5f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(1000);
                    animatorSet.start();
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {


                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                // Any move enables MainActivity1's next button and shows it at full opacity.
                if (MainActivity1.nextButton != null) {
                    MainActivity1.nextButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.next_btn));
                    MainActivity1.nextButton.setAlpha(1f);
                    MainActivity1.nextButton.setEnabled(true);
                }
                // Same smoothing as in Linedraw: steps shorter than 4 px on both axes are skipped,
                // and each recorded step curves to the midpoint with the previous point as
                // control.
                float dx = Math.abs(event.getX() - lastX);
                float dy = Math.abs(event.getY() - lastY);
                if (dx >= 4 || dy >= 4) {

                    currentPath.quadTo(lastX, lastY, (event.getX() + lastX) / 2, (event.getY() + lastY) / 2);
                    lastX = event.getX();
                    lastY = event.getY();

                }
                refreshCanvas();

                break;
        }
        // Move and other actions return false, so the view's own touch handling may also run.
        return false;
    }
    /**
     * Builds a new five-colour array from red to magenta on each call, so a caller can change it
     * without affecting other callers.
     */
    private int[] getRainbowColors() {
        int[] colors = new int[]{
                0xffff0000,
                0xffffff00,
                0xff00ff00,
                0xff0000ff,
                0xffff00ff,
        };
        return colors;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Log.i("draw", "draw paths " + strokes.size());

        canvas.drawColor(Color.TRANSPARENT);



        // Shows the last composed buffer unscaled at the origin. Strokes are rendered only in
        // refreshCanvas.
        canvas.drawBitmap(displayBitmap, 0, 0, null);
    }


    /**
     * Pops the most recently undone stroke back onto strokes. With nothing to redo it shows a
     * toast but still repaints.
     */
    public final void redo() {

        if (undoneStrokes.size() > 0) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
        } else {
            Toast.makeText(context, "No stroke to make redo", Toast.LENGTH_SHORT).show();
        }
        refreshCanvas();
    }


    /**
     * Needs non-null drawBuffer and backgroundBitmap, so it must not run after releaseBitmaps, and
     * this class has no method that reallocates them.
     */
    public final void refreshCanvas() {

        Canvas canvas    = new Canvas(drawBuffer);



        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
// Unlike Linedraw, the background here is the view's own bitmap, not
// AppConstants.backgroundBitmap.
canvas.drawBitmap(backgroundBitmap,0,0,null);

        int i = 0;

        while (i < this.strokes.size()) {

            // Strokes are replayed in order, so an eraser removes only what lies beneath it in the
            // list, including the background.
            this.strokes.get(i).drawEffect(canvas, this.strokes.get(i).mode);

            i++;
        }
        displayBitmap = drawBuffer;
        // Undo is enabled only while strokes is non-empty and redo only while undoneStrokes is
        // non-empty. Disabled buttons are shown at half opacity.
        if (FillPaintActivity.redoButton != null &&
                FillPaintActivity.undoButton != null) {
            if (Linedraw1.strokes.size() > 0) {
                FillPaintActivity.hasStrokes = true;
                FillPaintActivity.undoButton.setAlpha(1.0f);
                FillPaintActivity.undoButton.setEnabled(true);
            } else {
                FillPaintActivity.hasStrokes = false;
                FillPaintActivity.undoButton.setAlpha(0.5f);
                FillPaintActivity.undoButton.setEnabled(false);
            }
            if (Linedraw1.undoneStrokes.size() > 0) {


                FillPaintActivity.redoButton.setAlpha(1.0f);
                FillPaintActivity.redoButton.setEnabled(true);


            } else {

                FillPaintActivity.redoButton.setAlpha(0.5f);
                FillPaintActivity.redoButton.setEnabled(false);

            }

        }
        // Schedules draw(), which shows drawBuffer through displayBitmap.
        invalidate();
    }

    /**
     * Drops the bitmaps, after which draw() and refreshCanvas have nothing to draw with.
     */
    public void releaseBitmaps(){
        displayBitmap = null;
        backgroundBitmap = null;
        drawBuffer = null;
    }


    /**
     * Moves the newest stroke onto the redo stack, repaints without it and then requests garbage
     * collection.
     */
    public final void undo() {
        Log.i("see", "click for undo " + this.strokes.size());
        if (strokes.size() > 0) {

            undoneStrokes.add(strokes.remove(strokes.size() - 1));
        } else {
            Toast.makeText(this.context, "No stroke to make undo", Toast.LENGTH_SHORT).show();
        }
        refreshCanvas();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    /**
     * Ignores its argument. The drawn background stays whatever the public backgroundBitmap field
     * holds.
     */
    public void setBackground(Bitmap bitmap) {}

}
