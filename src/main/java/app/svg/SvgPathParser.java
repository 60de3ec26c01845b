/*
 * Turns an SVG path data string into an android.graphics.Path in a single left-to-right pass.
 * parsePath tracks the current point (x, y), the subpath start (x0, y0) for closepath, and the
 * last cubic control point (c2x, c2y) for smooth curves, while a PathReader steps through the
 * characters. A number found where a command letter is expected repeats the previous command, and
 * a repeated moveto becomes a lineto. Arcs are converted from endpoint to center form and drawn
 * with Path.arcTo; rotated arcs go through transformMatrix and inverseMatrix. Those matrices and
 * arcBounds are static scratch objects shared by every call.
 */
package app.svg;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.regex.Pattern;

/**
 * Parses SVG path d attribute strings into Android Path objects.
 */
public class SvgPathParser {

    private static final Pattern PATTERN_WSP = Pattern.compile("[\\s,]*");

    /**
     * Overwritten on each rotated arc: transformMatrix maps the unrotated arc frame to path
     * coordinates, and inverseMatrix maps back.
     */
    public static final Matrix transformMatrix = new Matrix();
    public static final Matrix inverseMatrix = new Matrix();

    public static final RectF arcBounds = new RectF();

    public static Path parsePath(String value) {
        int length = value.length();
        PathReader reader = new PathReader(value, 0);
        reader.skipWhitespace();

        Path path = new Path();
        float x = 0, y = 0;
        // For a non-curve command these are reset to the current point, so a smooth cubic after a
        // line uses the current point as its first control point.
        float c2x = 0, c2y = 0;
        float x0 = 0, y0 = 0;

        // Starts as 0, which is not in "lhvcsqta". A string that begins with a digit therefore
        // makes that digit the command, and the default case skips it.
        char current = 0;
        while (reader.pos < length) {
            char last = value.charAt(reader.pos);

            // Check for implicit command to repeat previous command.
            boolean lito = false;
            // With current 'M' or 'm', subtracting 1 gives 'L' or 'l', so "M10 10 20 20" becomes
            // moveTo(10,10) then lineTo(20,20).
            if (last == '+' || last == '-' || (last >= '0' && last <= '9')) {
                if (current == 'm' || current == 'M') {
                    // Coordinates following a moveto are implicit linetos.
                    current -= 1;
                } else {
                    // When the previous command repeats, the reader is not advanced, so the number
                    // is read again as that command's first argument.
                    lito = "lhvcsqta".indexOf(Character.toLowerCase(current)) >= 0;
                    if (!lito) {
                        reader.advance();
                        current = last;
                    }
                }
            } else {
                reader.advance();
                current = last;
            }

            boolean isCurve = false;
            switch (current) {
                case 'm':
                case 'M': {
                    float px = reader.nextFloat();
                    float py = reader.nextFloat();
                    if (current == 'm') {
                        x += px;
                        y += py;
                        x0 = x;
                        y0 = y;
                        path.rMoveTo(px, py);
                    } else {
                        x = px;
                        y = py;
                        x0 = px;
                        y0 = py;
                        path.moveTo(px, py);
                    }
                    break;
                }
                case 'a':
                case 'A': {
                    float rx = reader.nextFloat();
                    float ry = reader.nextFloat();
                    float theta = reader.nextFloat();
                    reader.skipWhitespace();
                    // The large-arc and sweep flags are each read as one character, its code minus
                    // 48, so '1' gives 1 and '0' gives 0.
                    int major = (int) (reader.current - 48);
                    reader.current = reader.read();
                    reader.skipSeparator();
                    reader.skipWhitespace();
                    int sweep = (int) (reader.current - 48);
                    reader.current = reader.read();
                    reader.skipSeparator();
                    float px = reader.nextFloat();
                    float py = reader.nextFloat();

                    // If this is a relative command, offset the points correctly.
                    if (current == 'a') {
                        px += x;
                        py += y;
                    }

                    // A zero radius draws a straight line to the endpoint, as SVG requires.
                    if (rx == 0 || ry == 0) {
                        path.lineTo(px, py);
                        x = px;
                        y = py;
                        break;
                    }

                    if (px == x && py == y) {
                        // Ignore - this matches the spec.
                        break;
                    }

                    rx = Math.abs(rx);
                    ry = Math.abs(ry);
                    // Degrees to radians. The sine and cosine rotate the half-chord into the
                    // ellipse's own unrotated frame.
                    double radians = 3.1415927f * theta / 180.0f;
                    float sinTheta = (float) Math.sin(radians);
                    float cosTheta = (float) Math.cos(radians);

                    // Half the vector from the end point to the start point, rotated by -theta. An
                    // arc from (0,0) to (10,0) with theta 0 gives x1 = -5 and y1 = 0.
                    float psix = (x - px) / 2;
                    float psiy = (y - py) / 2;
                    float x1 = cosTheta * psix + sinTheta * psiy;
                    float y1 = -sinTheta * psix + cosTheta * psiy;

                    // Check that radii are large enough; 0.1% is added to absorb rounding errors.
                    float sqrX1 = x1 * x1;
                    float sqrY1 = y1 * y1;
                    float sqrRx = rx * rx;
                    float sqrRy = ry * ry;
                    float radiiCheck = (sqrY1 / sqrRy + sqrX1 / sqrRx) * 1.001f;
                    // When the check exceeds 1, both radii are scaled up by its square root. With
                    // rx = ry = 2 and x1 = -5, the check is (25/4) * 1.001 = 6.256, so the radii
                    // become about 5.0025.
                    if (radiiCheck > 1) {
                        float scale = (float) Math.sqrt(radiiCheck);
                        rx *= scale;
                        ry *= scale;
                        sqrRx = rx * rx;
                        sqrRy = ry * ry;
                    }

                    float rxY1 = sqrRx * sqrY1;
                    float ryX1 = sqrRy * sqrX1;
                    double root = Math.sqrt((sqrRx * sqrRy - rxY1 - ryX1) / (rxY1 + ryX1));
                    // When the large-arc and sweep flags are equal, the center is taken from the
                    // negative root; otherwise from the positive one. This choice puts the center
                    // on the side that yields the requested arc.
                    int sign = major == sweep ? -1 : 1;
                    float factor = (float) (root * sign);

                    // Step 3 of the Conversion Endpoint Parameters algorithm.
                    float cx1 = factor * rx * y1 / ry;
                    float cy1 = -factor * ry * x1 / rx;

                    // Step 4 of the Conversion from Endpoint to Center Parameters
                    // algorithm.
                    float cx = (x + px) / 2 + (cosTheta * cx1 - sinTheta * cy1);
                    float cy = (y + py) / 2 + (sinTheta * cx1 + cosTheta * cy1);

                    // Step 5 of Conversion from Endpoint to Center Parameters algorithm.
                    float ux = (x1 - cx1) / rx;
                    float uy = (y1 - cy1) / ry;
                    float vx = (-x1 - cx1) / rx;
                    float vy = (-y1 - cy1) / ry;

                    // start is measured from the positive x axis. sweepAngle lies strictly between
                    // -360 and 360 before the flag adjustment below.
                    float start = angleBetween(1, 0, ux, uy);
                    float sweepAngle = angleBetween(ux, uy, vx, vy);

                    // Sweep flag 0 needs a negative (counterclockwise) sweep and flag 1 a positive
                    // one, so a sweep of the wrong sign is moved by 360: an angle of 90 with flag
                    // 0 becomes -270.
                    if (sweep == 0 && sweepAngle > 0) {
                        sweepAngle -= 360;
                    } else if (sweep != 0 && sweepAngle < 0) {
                        sweepAngle += 360;
                    }

                    // Only when theta is a multiple of 360, including 0, can the bounds be
                    // axis-aligned around the center.
                    if (theta % 360 == 0) {
                        arcBounds.set(cx - rx, cy - ry, cx + rx, cy + ry);
                        path.arcTo(arcBounds, start, sweepAngle);
                    } else {
                        // There is no Path.arcTo() that works with rotation, so we
                        // transform the path around an unrotated arc instead.
                        arcBounds.set(-rx, -ry, rx, ry);
                        transformMatrix.reset();
                        transformMatrix.postRotate(theta);
                        transformMatrix.postTranslate(cx, cy);
                        transformMatrix.invert(inverseMatrix);
                        // The existing path is mapped into the arc frame first, so the final
                        // transform restores its earlier segments unchanged and rotates only the
                        // new arc into place.
                        path.transform(inverseMatrix);
                        path.arcTo(arcBounds, start, sweepAngle);
                        path.transform(transformMatrix);
                    }

                    x = px;
                    y = py;
                    break;
                }
                case 'C':
                case 'c': {
                    float x1 = reader.nextFloat();
                    float y1 = reader.nextFloat();
                    float x2 = reader.nextFloat();
                    float y2 = reader.nextFloat();
                    float px = reader.nextFloat();
                    float py = reader.nextFloat();
                    if (current == 'c') {
                        x1 += x;
                        x2 += x;
                        px += x;
                        y1 += y;
                        y2 += y;
                        py += y;
                    }
                    // The second control point is kept so a following S or s can reflect it.
                    c2x = x2;
                    c2y = y2;
                    x = px;
                    y = py;
                    path.cubicTo(x1, y1, c2x, c2y, x, y);
                    isCurve = true;
                    break;
                }
                case 'q':
                case 'Q':
                case 's':
                case 'S': {
                    float x2 = reader.nextFloat();
                    float y2 = reader.nextFloat();
                    float px = reader.nextFloat();
                    float py = reader.nextFloat();
                    // Relative forms add the current point to both the control point and the
                    // endpoint.
                    if (Character.isLowerCase(current)) {
                        x2 += x;
                        px += x;
                        y2 += y;
                        py += y;
                    }

                    // A quadratic has one control point. For S the first control point is assumed
                    // to be the reflection of the second control point on the previous command
                    // relative to the current point.
                    if (Character.toLowerCase(current) == 'q') {
                        path.quadTo(x2, y2, px, py);
                    } else {
                        // The first control point is the previous c2 reflected through the current
                        // point. A previous control at (4,6) and current point (5,5) give (6,4).
                        path.cubicTo(2 * x - c2x, 2 * y - c2y, x2, y2, px, py);
                    }
                    isCurve = true;

                    c2x = x2;
                    c2y = y2;
                    x = px;
                    y = py;
                    break;
                }

                case 'v':
                case 'V': {
                    float py = reader.nextFloat();
                    if (current == 'v') {
                        path.rLineTo(0, py);
                        y += py;
                    } else {
                        path.lineTo(x, py);
                        y = py;
                    }
                    break;
                }
                case 'l':
                case 'L':
                // T and t go through the lineto branch and draw a straight line to their endpoint.
                case 'T':
                case 't': {
                    float px = reader.nextFloat();
                    float py = reader.nextFloat();
                    if (Character.isLowerCase(current)) {
                        path.rLineTo(px, py);
                        x += px;
                        y += py;
                    } else {
                        path.lineTo(px, py);
                        x = px;
                        y = py;
                    }
                    break;
                }
                case 'h':
                case 'H': {
                    float px = reader.nextFloat();
                    if (current == 'h') {
                        path.rLineTo(px, 0);
                        x += px;
                    } else {
                        path.lineTo(px, y);
                        x = px;
                    }
                    break;
                }

                case 'Z':
                case 'z':
                    // After closing, moving to (x0, y0) makes relative commands that follow start
                    // from the subpath's start point.
                    path.close();
                    path.moveTo(x0, y0);
                    x = x0;
                    y = y0;
                    break;

                default:
                    // An unrecognised command character is consumed and skipped.
                    reader.advance();
                    break;
            }

            // Only C, c, Q, q, S and s keep their control point for the next command.
            if (!isCurve) {
                c2x = x;
                c2y = y;
            }
            reader.skipWhitespace();
        }

        return path;
    }

    /**
     * Returns the angle (in degrees) from the vector (ux, uy) to the vector
     * (vx, vy).
     */
    public static float angleBetween(float ux, float uy, float vx, float vy) {
        // atan2 is given (x, y) for both vectors, which still yields the angle from u to v,
        // positive counterclockwise. Java's % keeps the sign, so results lie in (-360, 360).
        // angleBetween(1, 0, 0, 1) = 90 - 0 = 90.
        return (float) Math.toDegrees(Math.atan2(ux, uy) - Math.atan2(vx, vy)) % 360.0f;
    }
}
