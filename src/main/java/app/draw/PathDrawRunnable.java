/*
 * Starts the animated reveal of one path in a PathView and restores the shared UI in MainActivity1
 * when that reveal ends. run disables touch on the drawing canvas and stores the current path's
 * length in dashLength. It then animates the view's "phase" property from 1 to 0, with the
 * duration taken from animMeasure's length and AppConstants.durationFactor, after showing the pen
 * cursor at the path center. On API 26 and later a delayed Handler task renders the view into a
 * new bitmap and saves the drawing; on older versions the end listener saves it. At the end the
 * listener re-enables the toolbar, hides the view and advances AppConstants.selectionIndex, and
 * while remainingSteps stays positive it clicks the next button to chain another step.
 */
package app.draw;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.R;
import com.alreren.coloringbooksticker.freeapp.view.PathView;
import com.alreren.coloringbooksticker.freeapp.view.PenView;

public class PathDrawRunnable implements Runnable  {
    public final PathView pathView;

    public PathDrawRunnable(PathView pathView) {
        this.pathView = pathView;
    }

    @Override
    public void run() {

        MainActivity1.drawingCanvas.setTouchEnabled(false);
        pathView.dashLength = new PathMeasure(pathView.currentPath, false).getLength();

        pathView.pathAnimator = ObjectAnimator.ofFloat(pathView, "phase", 1.0f, 0.0f);

        // Length times 0.0082505 times durationFactor, truncated, plus 100 ms. A 1000-unit path at
        // factor 1 gives (long) 8.25 + 100 = 108 ms.
        pathView.pathAnimator.setDuration((long) (pathView.animMeasure.getLength() * 8.2505E-3 * AppConstants.durationFactor) + 100);

        float[] pos = new float[2];
        pos[0] = AppConstants.pathCenterX;
        pos[1] = AppConstants.pathCenterY;

        // The cursor starts at AppConstants.pathCenterX/Y, with its y shifted up by
        // PenView.penHeight.
        MainActivity1.penCursor.setTranslationX(pos[0]);
        MainActivity1.penCursor.setTranslationY(pos[1] - PenView.penHeight);

        MainActivity1.penCursor.setVisibility(View.VISIBLE);
        pathView.pathAnimator.start();


        Bitmap bitmap = BitmapFactory.decodeResource(pathView.getResources(),
                R.drawable.hightlighter_draw);

        Matrix matrix = new Matrix();
        matrix.postRotate(180);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // On API 26 and later the snapshot and save come from a delayed post here, not from the
        // end listener.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {


            // new Handler() binds to the calling thread's Looper, so run must execute on a thread
            // that has one, such as the main thread.
            Handler canvasBitmapHandler = new Handler();


            Runnable saveLocalDrawing = new Runnable() {
                @Override
                public void run() {
                    // Each save replaces AppConstants.canvasBitmap with a new 320x400 ARGB_8888
                    // bitmap, and pathView.draw paints into it at that fixed size.
                    AppConstants.canvasBitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
                    // Canvas Bitmap
                    Canvas canvas = new Canvas(AppConstants.canvasBitmap);
                    pathView.draw(canvas);
                    pathView.saveDrawing();
                }
            };

            // The delay leaves out the 100 ms added to the animator's duration, then subtracts 10
            // more, so the save runs about 110 ms before the animation ends. The 1000-unit example
            // gives 8 - 10 = -2, which postDelayed treats as no delay.
            double time = 8.2505E-3 * pathView.animMeasure.getLength() * AppConstants.durationFactor;
            canvasBitmapHandler.postDelayed(saveLocalDrawing, (long) time - 10);
        }

        if (pathView.pathAnimator != null) {
            pathView.pathAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                    MainActivity1.penCursor.setVisibility(View.GONE);
                    MainActivity1.playButton.setEnabled(false);
                }


                @Override
                public void onAnimationEnd(Animator animator) {
                    MainActivity1.undoButton.setEnabled(true);
                    MainActivity1.redoButton.setEnabled(true);

                    MainActivity1.colorButton.setEnabled(true);
                    MainActivity1.brushButton.setEnabled(true);
                    MainActivity1.eraserButton.setEnabled(true);

                    // Below API 26 no delayed save was posted, so the drawing is saved only here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        pathView.saveDrawing();
                    }
                    MainActivity1.playButton.setEnabled(true);
                    MainActivity1.drawingCanvas.setFocusableInTouchMode(false);
                    pathView.setVisibility(View.GONE);
                    AppConstants.isDrawing = true;
                    MainActivity1.playButton.setVisibility(View.VISIBLE);
                    MainActivity1.penCursor.setVisibility(View.GONE);
                    pathView.currentPath = null;


                    // selectionIndex is compared before it is incremented. When the finished step
                    // is the last id in pathIds, the next button gets the next_btn image at full
                    // opacity.
                    if ((pathView.pathIds.size() - 1) == AppConstants.selectionIndex) {
                        Drawable myDrawable = ContextCompat.getDrawable(pathView.context, R.drawable.next_btn);
                        MainActivity1.nextButton.setImageDrawable(myDrawable);
                        MainActivity1.nextButton.setAlpha(1f);//Alpha value change
                    }

                    AppConstants.selectionIndex++;
                    // The check comes after decrementing, so remainingSteps 3 chains two more clicks
                    // and remainingSteps 1 chains none.
                    AppConstants.remainingSteps = AppConstants.remainingSteps-1;

                    if (AppConstants.remainingSteps > 0) {
                        // performClick calls the next button's click listener directly, on this
                        // thread, from inside the end callback.
                        MainActivity1.nextButton.performClick();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

}
