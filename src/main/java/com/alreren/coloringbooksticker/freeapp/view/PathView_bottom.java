/*
 * Redraws every stroke in AppConstants.strokeHistory into one cached bitmap, using a blurred white
 * dashed paint over black. It returns that bitmap as a Drawable and also publishes it as
 * AppConstants.backgroundBitmap. setPhase moves the dash offset, and onDraw paints no strokes
 * itself. initPaint must run before setPhase or getBitmapTransparent, because both use blurPaint.
 */
package com.alreren.coloringbooksticker.freeapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import common.LogUtil;
import app.util.AppConstants;

public class PathView_bottom extends View {
                public Bitmap cacheBitmap;
                public float dashLength;
                public int backgroundColor = Color.TRANSPARENT;
                public Paint blurPaint;

                public PathView_bottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        Boolean.valueOf(false);
        RectF rectF = new RectF();

    }

                /**
                 * Uses one dash and one gap, each transformedPathLength long. The offset is phase
                 * times the length, but never less than strokeWidth. For example, length 300,
                 * phase 0.5 and width 0 give 150, and phase -1 gives 0.
                 */
                public static PathEffect createDashEffect(float transformedPathLength, float phase, float strokeWidth) {
        return new DashPathEffect(new float[]{transformedPathLength, transformedPathLength}, Math.max(phase * transformedPathLength, strokeWidth));
    }

                public void resetPath() {
        invalidate();
    }





                public void initPaint(Boolean color) {
        this.blurPaint = new Paint(1);
        this.blurPaint.setAntiAlias(true);
        this.blurPaint.setFilterBitmap(true);
        this.blurPaint.setDither(true);
        this.blurPaint.setColor(-1);
        // A 1 px normal blur softens the stroke edges.
        this.blurPaint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
        this.blurPaint.setFakeBoldText(false);
        // LIGHTEN keeps the brighter value of each channel, so white strokes show on the black
        // fill painted in getBitmapTransparent.
        this.blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        this.blurPaint.setStyle(Paint.Style.STROKE);
        // Phase 0 gives offset 0, so the pattern starts with a full dashLength-long dash.
        this.blurPaint.setPathEffect(createDashEffect(this.dashLength, 0.0f, 0.0f));
        this.blurPaint.setStrokeJoin(Paint.Join.ROUND);
        this.blurPaint.setStrokeCap(Paint.Cap.ROUND);
        this.blurPaint.setStrokeWidth(5.0f);
        resetPath();
    }

                /**
                 * Returns null when no strokes are recorded. The bitmap is created once, at the
                 * view's current size, so the view must already be laid out: Bitmap.createBitmap
                 * rejects a width or height of 0.
                 */
                public Drawable getBitmapTransparent() {
        if (AppConstants.strokeHistory.size() == 0) {
            return null;
        }

        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            this.cacheBitmap.eraseColor(this.backgroundColor);
        }
        Canvas canvas = new Canvas(this.cacheBitmap);
        // Painting black on every call wipes the previous contents, and with them the
        // backgroundColor fill. Each call therefore redraws every stroke from scratch.
        canvas.drawColor(Color.BLACK);
        if (this.cacheBitmap != null) {
            canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f,null);
        }
        Canvas canvas2 = canvas;
        for (int i = 0; i < AppConstants.strokeHistory.size(); i++) {
            // Each history entry is a pair whose first element is the Path to stroke.
            canvas2.drawPath(AppConstants.strokeHistory.get(i).first,blurPaint);
        }
        Drawable b = new BitmapDrawable(getResources(), this.cacheBitmap);
        // The drawable and backgroundBitmap share the same bitmap object, so a later call repaints
        // what both of them hold.
        AppConstants.backgroundBitmap = this.cacheBitmap;
        return b;
    }

                @Override
                public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (canvas != null) {
            if (AppConstants.strokeHistory.size() > 0) {
                for (int i = 0; i < AppConstants.strokeHistory.size(); i++) {
                }
            }
        }
    }

                public void setPhase(float phase) {
        Log.d("pathview", LogUtil.builder("setPhase called with:").append(String.valueOf(phase)).toString());
        // The stroke width passed is 0, so a negative phase clamps the offset to 0. Only the paint
        // changes; the cached bitmap is redrawn on the next getBitmapTransparent call.
        this.blurPaint.setPathEffect(createDashEffect(this.dashLength, phase, 0.0f));
        invalidate();
    }
}
