/*
 * Moves the pen cursor along the PathView's current path while that path is being revealed. run
 * measures currentPath into currentMeasure and starts a ValueAnimator from 0 to 1. On each frame
 * the listener hides the tracing hint, finds the point at that fraction of the path's length, and
 * moves the cursor there, raised by PenView.penHeight. The duration uses the same length times
 * 0.0082505 times durationFactor formula as the reveal animation, minus 100 ms, with 100 ms as the
 * floor.
 */
package app.draw;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.PathMeasure;
import android.os.Build;
import android.view.View;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.view.PathView;
import com.alreren.coloringbooksticker.freeapp.view.PenView;

public class PathTracer implements Runnable  {
    public final PathView pathView;

    public PathTracer(PathView pathView) {
       this.pathView = pathView;
    }

    @Override
    public void run() {
        pathView.currentMeasure = null;
        // A single two-element array is reused for every frame's position lookup.
        final float[] pos = new float[]{0, 0};
        ValueAnimator.AnimatorUpdateListener drawNewLine = new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MainActivity1.tracingHint.setVisibility(View.GONE);

                PathMeasure pathMeasure = pathView.currentMeasure;
                float length = pathMeasure.getLength();
                // Each frame reads currentMeasure again, so it must be set before the animator
                // starts, as it is below. Because the animated range is 0 to 1, the fraction is
                // the share of the path's length already traced.
                pathMeasure.getPosTan(length * animation.getAnimatedFraction(), pos, null);

                MainActivity1.penCursor.setTranslationX(pos[0]);
                MainActivity1.penCursor.setTranslationY(pos[1] - PenView.penHeight);
            }
        };
        double time;
        pathView.currentMeasure = new PathMeasure(pathView.currentPath, false);
        ValueAnimator positionAnimator = ValueAnimator.ofFloat(0, 1.0f);
        time = pathView.animMeasure.getLength() * 8.2505E-3 * AppConstants.durationFactor;

        long duration = (long) (time - 100);
        // Short paths fall back to 100 ms. Length 1000 at factor 1 gives 8.25 - 100, cast to -91,
        // so 100 is used. Length 20000 gives 165.01 - 100, cast to 65 ms.
        if(duration<=0)
        {

            positionAnimator.setDuration(100);
        }
        else
            positionAnimator.setDuration(duration);
        positionAnimator.addUpdateListener(drawNewLine);
        positionAnimator.start();
    }
}
