/*
 * Drawable that paints a 270 degree arc with a round-capped stroke and turns it with the
 * drawable's level, which a hosting progress bar advances.
 */
package app.progress.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The splash spinner: a three-quarter ring that turns as the progress bar raises its level.
 */
public class LoadingDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ring = new RectF();

    public LoadingDrawable() {
        paint.setColor(0xFFE65100);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is an eighth of the shorter side, and the ring is inset by a full stroke:
        // 80x80 bounds give a 10px stroke on a ring from 10 to 70.
        float stroke = Math.min(bounds.width(), bounds.height()) / 8f;
        paint.setStrokeWidth(stroke);
        ring.set(bounds);
        ring.inset(stroke, stroke);
        // Level runs from 0 to 10000, so it maps to a start angle of 0 to 360 degrees; level 2500
        // starts the arc at 90 degrees.
        canvas.drawArc(ring, 360f * getLevel() / 10000f, 270f, false, paint);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Returning true tells the caller that the look changed, and invalidateSelf schedules the
        // redraw.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
