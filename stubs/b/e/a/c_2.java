// Stand-in for the colour picker library (not served by any registry): a view of colour swatches,
// density hues across and three shades down. A tap picks the swatch under the finger and tells
// the listeners.
package b.e.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {
    public enum c_3 {
        FLOWER, CIRCLE
    }

    public static final float[] SHADES = {1.0f, 0.7f, 0.4f};

    public c_3 wheelType = c_3.FLOWER;
    public int density = 10;
    public int selectedColor = Color.WHITE;
    public final List<e_2> listeners = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c_2(Context context) {
        super(context);
        setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void a(e_2 listener) {
        listeners.add(listener);
    }

    public int swatchColor(int column, int row) {
        return Color.HSVToColor(new float[]{360f * column / density, 1f, SHADES[row]});
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return new Integer[]{selectedColor};
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / density;
        float cellHeight = (float) getHeight() / SHADES.length;
        for (int row = 0; row < SHADES.length; row++) {
            for (int column = 0; column < density; column++) {
                paint.setColor(swatchColor(column, row));
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
                        Math.min(cellWidth, cellHeight) * 0.45f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = Math.min(density - 1, Math.max(0, (int) (event.getX() * density / getWidth())));
            int row = Math.min(SHADES.length - 1, Math.max(0, (int) (event.getY() * SHADES.length / getHeight())));
            selectedColor = swatchColor(column, row);
            for (e_2 listener : listeners) {
                listener.a(selectedColor);
            }
        }
        return true;
    }
}
