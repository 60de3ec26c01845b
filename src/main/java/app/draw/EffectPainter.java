/*
 * Draws a stored Path onto a Canvas with one of seven paint effects, chosen by the mode argument
 * to drawEffect rather than by the mode field. The constructor only stores the path, paint, mode
 * and filled flag. drawEffect changes the shared Paint in place (color, xfermode, mask filter and
 * stroke width) before drawing. Those settings stay on that Paint for every later draw that uses
 * it. The four blur filters are built once per instance and reused on every call.
 */
package app.draw;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Draws a path with one of several paint effects.
 */
public final class EffectPainter {

    // Custom Paint details
    public Paint paint;
    public int mode;
    public Path path;

    /**
     * Stored by the constructor but not read by drawEffect.
     */
    public Boolean filled;

    /**
     * Scratch value for modes 5 and 6, holding the stroke width those modes apply.
     */
    public float strokeAdjust;

    /**
     * Radius 18 filters serve modes 6, 7 and 2; only largeBlur, for mode 5, uses radius 25.
     */
    public BlurMaskFilter normalBlur = new BlurMaskFilter(18.0f, BlurMaskFilter.Blur.NORMAL);
    public BlurMaskFilter outerBlur = new BlurMaskFilter(18.0f, BlurMaskFilter.Blur.OUTER);
    public BlurMaskFilter solidBlur = new BlurMaskFilter(18.0f, BlurMaskFilter.Blur.SOLID);
    public BlurMaskFilter largeBlur = new BlurMaskFilter(25.0f, BlurMaskFilter.Blur.NORMAL);



    public EffectPainter(Path path, Paint paint, int mode, boolean filled) {
        this.path = path;
        this.filled = filled;
        this.paint = paint;
        this.mode = mode;
    }



    // Draw the path with the effect selected by mode
    public final void drawEffect(Canvas canvas, int mode) {
        // A mode outside 1 to 7 draws nothing and leaves the paint unchanged.
        switch (mode) {
            case 1:
                // Erase
                paint.setColor(Color.TRANSPARENT);
                paint.setAntiAlias(true);
                paint.setDither(true);
                // CLEAR wipes destination pixels under the stroke to transparent, so the stroke
                // erases whatever color was set. The xfermode stays on the paint afterwards.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                paint.setStrokeWidth(paint.getStrokeWidth());

                canvas.drawPath(path, paint);
                break;

            // The mask filter is never removed, so a later mode 3 or 4 draw with the same Paint is
            // still blurred.
            case 2:
                // Solid blur
                paint.setMaskFilter(solidBlur);
                canvas.drawPath(path, paint);
                break;

            case 3:
                // Normal mode
                canvas.drawPath(path, paint);
                break;

            case 4:
                // Line

                paint.setStrokeWidth(paint.getStrokeWidth());
                canvas.drawPath(path, paint);
                break;

            case 5:
                // Blur Large
                paint.setMaskFilter(largeBlur);

                // Raises thin strokes to exactly 20, because width + 20 - width reduces to 20:
                // width 8 gives 8 + 20 - 8 = 20. Widths of 20 or more are kept. The new width
                // stays on the paint.
                if (paint.getStrokeWidth() < 20.0f) {
                    strokeAdjust = paint.getStrokeWidth();
                    strokeAdjust = paint.getStrokeWidth() + 20.0f - strokeAdjust;
                } else {
                    strokeAdjust = paint.getStrokeWidth();
                }

                paint.setStrokeWidth(strokeAdjust);
                canvas.drawPath(path, paint);
                break;

            case 6:
                // Blur Normal
                paint.setMaskFilter(normalBlur);

                // Same floor as mode 5 but at 12: width 5 becomes 5 + 12 - 5 = 12, and width 15
                // stays 15.
                if (paint.getStrokeWidth() < 12.0f) {
                    strokeAdjust = paint.getStrokeWidth();
                    strokeAdjust = paint.getStrokeWidth() + 12.0f - strokeAdjust;
                } else {
                    strokeAdjust = paint.getStrokeWidth();
                }

                paint.setStrokeWidth(strokeAdjust);
                canvas.drawPath(path, paint);
                break;

            case 7:
                // Blur Outer
                paint.setMaskFilter(outerBlur);
                canvas.drawPath(path, paint);
                break;
        }
    }

}
