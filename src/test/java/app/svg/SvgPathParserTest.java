/*
 * Tests SvgPathParser.parsePath by measuring the android Path it returns with PathMeasure, using
 * Robolectric's native graphics so lengths and points come from real geometry. The helpers sum
 * contour lengths, read where the last contour ends, or sample the y range. Each test checks one
 * group of path commands in both absolute and relative form.
 */
package app.svg;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.PathMeasure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgPathParserTest {
    static float length(String d) {
        PathMeasure measure = new PathMeasure(SvgPathParser.parsePath(d), false);
        float total = measure.getLength();
        while (measure.nextContour()) {
            total += measure.getLength();
        }
        return total;
    }

    /** The point where the path's last contour ends. */
    static float[] end(String d) {
        PathMeasure measure = new PathMeasure(SvgPathParser.parsePath(d), false);
        float[] point = new float[2];
        do {
            // getPosTan at the full length gives a contour's end; the loop keeps overwriting
            // point, so the last contour's end is what remains.
            measure.getPosTan(measure.getLength(), point, null);
        } while (measure.nextContour());
        return point;
    }

    /** The lowest and highest y the path passes through. */
    static float[] yRange(String d) {
        PathMeasure measure = new PathMeasure(SvgPathParser.parsePath(d), false);
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] point = new float[2];
        do {
            // Sampling every 0.05 units is why the curve extremes are checked with a 0.05
            // tolerance.
            for (float at = 0; at <= measure.getLength(); at += 0.05f) {
                measure.getPosTan(at, point, null);
                range[0] = Math.min(range[0], point[1]);
                range[1] = Math.max(range[1], point[1]);
            }
        } while (measure.nextContour());
        return range;
    }

    static void assertPoint(float x, float y, float[] point) {
        assertEquals(x, point[0], 0.01f);
        assertEquals(y, point[1], 0.01f);
    }

    @Test
    public void moveAndLineAbsoluteRelativeAndImplicit() {
        assertEquals(20, length("M10 20 L30 20"), 0.01f);
        assertPoint(30, 20, end("m10 20 l20 0"));
        assertEquals(40, length("M10 20 30 20 30 40"), 0.01f);
        assertPoint(30, 40, end("m10 20 20 0 0 20"));
        assertEquals(20, length("M0 0 L10 0 10 10"), 0.01f);
        assertPoint(10, 10, end("M0 0 l10 0 0 10"));
    }

    @Test
    public void horizontalVerticalAndClose() {
        assertEquals(40, length("M0 0 H10 V10 h-10 v-10"), 0.01f);
        assertEquals(10, length("M0 0 h5 5"), 0.01f);
        // Two sides of 10 plus the closing diagonal √200 ≈ 14.14 give about 34.14.
        assertEquals(20 + (float) Math.sqrt(200), length("M0 0 L10 0 L10 10 Z"), 0.01f);
        // After z the current point returns to the subpath start (5, 5), so l0 10 ends at (5, 15).
        assertPoint(5, 15, end("M5 5 l10 0 z l0 10"));
        // m5 5 from (10, 0) starts a new subpath at (15, 5); z returns there, so the last segment
        // ends at (15, 15).
        assertPoint(15, 15, end("M0 0 L10 0 m5 5 l10 0 z l0 10"));
    }

    @Test
    public void cubicAndSmoothCurves() {
        // With both controls at y 10, y(0.5) = 3·0.25·0.5·10 taken twice = 7.5, the curve's top.
        assertEquals(7.5f, yRange("M0 0 C0 10 10 10 10 0")[1], 0.05f);
        assertEquals(7.5f, yRange("m0 0 c0 10 10 10 10 0")[1], 0.05f);
        // S reflects the control (10, 10) about (10, 0) to (10, −10), so the second hump mirrors
        // the first down to −7.5.
        assertEquals(-7.5f, yRange("M0 0 C0 10 10 10 10 0 S20 -10 20 0")[0], 0.05f);
        assertPoint(20, 0, end("M0 0 c0 10 10 10 10 0 s10 -10 10 0"));
        assertPoint(10, 0, end("M0 0 Q5 10 10 0"));
        assertEquals(5f, yRange("M0 0 Q5 10 10 0")[1], 0.05f);
        assertPoint(20, 5, end("M10 5 q5 10 10 0"));
        // T with no preceding Q or T uses the current point as its control, giving a straight
        // line.
        assertPoint(10, 0, end("M0 0 T10 0"));
        assertPoint(15, 5, end("M5 5 t10 0"));
    }

    @Test
    public void arcsAbsoluteAndRelative() {
        // A half circle of radius 10 measures π·10 ≈ 31.4; sweep flag 1 passes through y −10 and
        // flag 0 through y 10.
        assertEquals(Math.PI * 10, length("M0 0 A10 10 0 0 1 20 0"), 1f);
        assertEquals(Math.PI * 10, length("m0 0 a10 10 0 0 1 20 0"), 1f);
        assertPoint(20, 0, end("M0 0 A10 10 0 0 1 20 0"));
        assertEquals(-10, yRange("M0 0 A10 10 0 0 1 20 0")[0], 0.5f);
        assertEquals(10, yRange("M0 0 A10 10 0 0 0 20 0")[1], 0.5f);
        // A zero radius turns the arc into a straight line of length 20.
        assertEquals(20, length("M0 0 A0 10 0 0 1 20 0"), 0.01f);
    }

    @Test
    public void compactNumbers() {
        // A second dot starts a new number, so 1.5.5 is 1.5 then .5, and a minus sign does the
        // same in -1-2.
        assertPoint(-1, -2, end("M1.5.5L-1-2"));
        assertEquals(10, length("M1e1 0L2E1 0"), 0.01f);
        // Commas and spaces both work as separators, even around the command letter.
        assertEquals(10, length("M 0,0 , L 10 , 0"), 0.01f);
    }
}
