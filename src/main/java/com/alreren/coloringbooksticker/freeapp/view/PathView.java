/*
 * Draws one outline parsed from SVG path data with a white dashed stroke, and stacks captured
 * frames into a shared bitmap. loadPath reads a list of path strings from dataStore, keyed by
 * AppConstants.stepCount and an id, and picks the one at AppConstants.selectionIndex. It then
 * moves MainActivity1.pointerView toward the path's centre over 600 ms, and queues
 * PathDrawRunnable and PathTracer with this view. setPhase slides the dash along the path, and
 * onDraw strokes currentPath. saveDrawing renders the view at 320 x 400 and merges that frame into
 * AppConstants.tattooBitmap for the preview. setPhase reads strokePaint, so initPaint must run
 * before it.
 */
package com.alreren.coloringbooksticker.freeapp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.database.ImageDatabase;
import app.util.AppConstants;
import app.svg.SvgPathParser;
import app.draw.PathDrawRunnable;
import app.draw.PathTracer;

import common.LogUtil;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import java.util.ArrayList;

public class PathView extends View {
                /**
                 * Built in loadPath over the newly parsed path, with forceClosed false, so an open
                 * path is measured as open.
                 */
                public PathMeasure animMeasure = null;
                public Path currentPath;
                public PathMeasure currentMeasure = null;
    public ObjectAnimator pathAnimator;
                public float dashLength;
    public ImageDatabase dataStore;
                public static boolean animating = false;
                public Context context;
    /**
     * Replaced by the database result on every loadPath call that has a non-null id.
     */
    public ArrayList<String> pathIds = new ArrayList();
    public Paint strokePaint;



                /**
                 * A null id only resets currentPath to an empty Path, which initPaint relies on.
                 * If the list has no entry at selectionIndex, the path also stays empty and
                 * nothing is animated or scheduled.
                 */
                public void loadPath(String id) {
        this.currentPath = new Path();
        if (id != null) {
            // The step counter is passed as a string key together with the id.
            this.pathIds = this.dataStore.getSvgPaths(String.valueOf(AppConstants.stepCount), id);
            int i = AppConstants.selectionIndex;
            if (this.pathIds.size() > i) {
                String path = this.pathIds.get(i);
                int tx = AppConstants.stickerLeft;
                int ty = AppConstants.stickerTop;
                // Replaces the empty Path created above, so a failed lookup never leaves the
                // previous outline in place.
                this.currentPath = SvgPathParser.parsePath(path);
                RectF bounds = new RectF();
                this.currentPath.computeBounds(bounds, true);
                // Bounds centre shifted by the touch offset. For example, centre (100, 50) with
                // touch (20, 10) gives pathCenterX 120 and pathCenterY 60.
                AppConstants.pathCenterY = bounds.centerY() + AppConstants.stickerTop;
                AppConstants.pathCenterX = bounds.centerX() + AppConstants.stickerLeft;
                int offsetX = 0;
                // Both branches give stickerLeft + centerX - pathCenterX, and equality leaves
                // offsetX at 0. For example, stickerLeft 20, centerX 160 and pathCenterX 120 give 60.
                if (AppConstants.pathCenterX < AppConstants.centerX) {
                    offsetX = (int) ((float) AppConstants.stickerLeft + AppConstants.centerX - AppConstants.pathCenterX);
                } else if (AppConstants.pathCenterX > AppConstants.centerX) {
                    offsetX = (int) ((float) AppConstants.stickerLeft - (AppConstants.pathCenterX - AppConstants.centerX));
                }
                int offsetY = 0;
                // Same rule vertically: offsetY is stickerTop + centerY - pathCenterY, or 0 when the
                // two are equal.
                if (AppConstants.pathCenterY < AppConstants.centerY) {
                    offsetY = (int) ((float) AppConstants.stickerTop + AppConstants.centerY - AppConstants.pathCenterY);
                } else if (AppConstants.pathCenterY > AppConstants.centerY) {
                    offsetY = (int) ((float) AppConstants.stickerTop - (AppConstants.pathCenterY - AppConstants.centerY));
                }

                // The zoom scale of the shared zoomLayout. It scales only the horizontal target
                // below.
                float factor = MainActivity1.zoomLayout.getScaleX();

                // The width multiplies and then divides out, so pointerX is offsetX times the zoom
                // scale, truncated toward zero. For example, scale 2 and offsetX 37 give 74.
                float pointerX = (int) (factor * MainActivity1.zoomLayout.getWidth() * (float) offsetX / MainActivity1.zoomLayout.getWidth());
                // No zoom factor is applied here. For example, offsetY 100 with drawLayoutHeight
                // 600 gives 100 - 100 = 0.
                float pointerY = (float) offsetY - (AppConstants.drawLayoutHeight - 400) / 2;
                // The x and y targets are shifted back by half of (drawLayoutWidth - 320) and half
                // of (drawLayoutHeight - 400). The 320 x 400 size is the one saveDrawing renders at.
                ObjectAnimator animationX = ObjectAnimator.ofFloat(MainActivity1.pointerView, "x",
                        pointerX - (AppConstants.drawLayoutWidth - 320) / 2);
                ObjectAnimator animationY = ObjectAnimator.ofFloat(MainActivity1.pointerView, "y", pointerY);

                AnimatorSet animatorSetX = new AnimatorSet();
                // Both moves run together for 600 ms, the same delay used for PathTracer below.
                animatorSetX.setDuration(600);
                animatorSetX.playTogether(animationX, animationY);
                animatorSetX.start();
                this.animMeasure = new PathMeasure(this.currentPath, false);
                // The no-argument Handler binds to the calling thread's Looper, so loadPath must
                // run on a thread that has one, such as the UI thread. PathTracer fires as the
                // pointer animation ends.
                new Handler().postDelayed(new PathTracer(this), 600);
                // Posted for 550 ms, so it runs 50 ms before PathTracer.
                new Handler().postDelayed(new PathDrawRunnable(this), 550);
            }
        }
    }


                /**
                 * The dash pattern has one dash and one gap, each dashLength long. The offset is
                 * phase times dashLength, clamped at 0. For example, dashLength 200 and phase 0.25
                 * give offset 50, and a negative phase gives 0.
                 */
                public void setPhase(float phase) {
        Log.d("pathview", LogUtil.builder("setPhase called with:").append(String.valueOf(phase)).toString());
        float a = phase * this.dashLength;
        this.strokePaint.setPathEffect(new DashPathEffect(new float[]{this.dashLength, this.dashLength}, Math.max(a, 0)));
        invalidate();
    }

                /**
                 * Only the context and database are set up here. strokePaint stays null until
                 * initPaint runs.
                 */
                public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RectF rectF = new RectF();
        this.context = context;
        this.dataStore = new ImageDatabase(context);

    }

                /**
                 * The result takes bmap1's size and config. bmap1 is copied with an identity
                 * matrix, then bmap2 is drawn at the origin on top, so any part of bmap2 beyond
                 * bmap1's bounds is cut off. Neither input is changed.
                 */
                public static Bitmap overlayBitmaps(Bitmap bmap1, Bitmap bmap2) {
        StringBuilder sb = new StringBuilder("overlay: bmp1::");
        sb.append(bmap1);
        StringBuilder sb2 = new StringBuilder("overlay: bmp2::");
        sb2.append(bmap2);
        Bitmap bmOverlay = Bitmap.createBitmap(bmap1.getWidth(), bmap1.getHeight(), bmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmap1, new Matrix(), null);
        canvas.drawBitmap(bmap2, 0.0f, 0.0f, null);
        StringBuilder sb1 = new StringBuilder("overlay: drawPath::");
        sb1.append(bmOverlay);
        return bmOverlay;
    }

                /**
                 * Paint flag 1 is ANTI_ALIAS_FLAG, and colour -1 is opaque white. The stroke is 5
                 * px with round joins and caps.
                 */
                public void initPaint() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.strokePaint = new Paint(1);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setFilterBitmap(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setColor(-1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(5.0f);
        loadPath(null);
    }

                public void saveDrawing() {
        // The view is rendered at a fixed 320 x 400, whatever its on-screen size.
        Bitmap bmp = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bmp));
        // On the first capture the frame itself becomes tattooBitmap. Later captures are merged
        // onto it, so the result keeps the size of the first one.
        if (AppConstants.tattooBitmap == null || bmp == null) {
            StringBuilder sb = new StringBuilder("onAnimationEnd: drawPath b::::");
            sb.append(bmp);
            AppConstants.tattooBitmap = bmp;
        } else {
            StringBuilder sb2 = new StringBuilder("onAnimationEnd: drawPath b::::");
            sb2.append(bmp);
            StringBuilder sb3 = new StringBuilder("onAnimationEnd: else ");
            sb3.append(AppConstants.tattooBitmap);
            // From API 26, canvasBitmap is layered on instead of the frame just rendered.
            if (Build.VERSION.SDK_INT >= 26) {
                AppConstants.tattooBitmap = overlayBitmaps(AppConstants.tattooBitmap, AppConstants.canvasBitmap);

            } else
                AppConstants.tattooBitmap = overlayBitmaps(AppConstants.tattooBitmap, bmp);
            StringBuilder sb4 = LogUtil.builder("after overlay");
            sb4.append(AppConstants.tattooBitmap);
        }
        // The preview always shows the merged bitmap.
        MainActivity1.previewImage.setImageBitmap(AppConstants.tattooBitmap);
    }

                @Override
                public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (canvas != null) {


            if (this.currentPath != null) {
            // A selectionIndex above 0 draws the outline only while pathAnimator exists and is
            // running. At index 0 or below it is always drawn.
            if (AppConstants.selectionIndex > 0) {
                if (!(this.pathAnimator == null || !this.pathAnimator.isRunning() ))
                {
                canvas.drawPath(this.currentPath, this.strokePaint);
                }
            } else {
                canvas.drawPath(this.currentPath, this.strokePaint);
            }
        }

        }
    }
}
