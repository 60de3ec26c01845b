/*
 * Shows the pen image from R.mipmap.pen at the view's top-left, and sizes the view's minimum to
 * that image. The image height is stored in the static penHeight for other code to read. A blue
 * stroke paint and a dash effect driven by setPhase are also kept, measured against penPath.
 */
package com.alreren.coloringbooksticker.freeapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import common.LogUtil;

import com.alreren.coloringbooksticker.freeapp.R;

public class PenView extends View {
                /**
                 * Static, so every PenView writes it in initPen and the last one created sets the
                 * value.
                 */
                public static int penHeight;
                public Path penPath;
    public Bitmap penBitmap;
                public PathMeasure pathMeasure;
                public float pathLength;
                public Paint penPaint;

                public void setPhase(float phase) {
        Log.d("pathview",  LogUtil.builder("setPhase called with:").append(String.valueOf(phase)).toString());
        // pathLength comes from the empty penPath, so it is 0 and the offset is 0 for any phase.
        float a = phase * this.pathLength;
        this.penPaint.setPathEffect( new DashPathEffect( new float[]{this.pathLength, this.pathLength}, Math.max(a, 0)));
        invalidate();
    }

                public PenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loads the bitmap here so it exists before the first draw.
        initPen();
    }

                public void initPen() {
        this.penPaint = new Paint();
        // -16776961 is opaque blue (0xFF0000FF).
        this.penPaint.setColor(-16776961);
        this.penPaint.setStrokeWidth(1.0f);
        this.penPaint.setStyle(Paint.Style.STROKE);
        this.penBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pen);
        int penWidth = this.penBitmap.getWidth() / 2;
        penHeight = this.penBitmap.getHeight();
        setMinimumHeight(this.penBitmap.getHeight());
        setMinimumWidth(this.penBitmap.getWidth());
        this.penPath = new Path();
        this.pathMeasure = new PathMeasure(this.penPath, false);
        // A PathMeasure over an empty Path reports length 0.
        this.pathLength = this.pathMeasure.getLength();
        Matrix matrix = new Matrix();
    }

                @Override
                public void onDraw(Canvas canvas) {
        // The bitmap is drawn unscaled at (0, 0), so anything beyond the view's bounds is clipped.
        if (canvas != null&& this.penBitmap!=null) {
            canvas.drawBitmap(this.penBitmap, 0.0f, 0.0f, null);
        }
    }
}
