/*
 * Pinch-zooms and pans the child ll_zoom_contain between scale 1 and 6. Single-finger touches are
 * forwarded to that child as new events mapped into its unscaled coordinates.
 * onInterceptTouchEvent lets ACTION_DOWN reach the children and intercepts every other action, so
 * onTouchEvent handles the rest of a gesture. touchInside and scaling carry state from one event
 * to the next, and a pinch records its baseline on its first two-finger MOVE before any scaling.
 */
package com.alreren.coloringbooksticker.freeapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.R;

public class ScaleChildFrameLayout extends FrameLayout {
                public boolean scaling = false;
                public boolean touchInside = false;
                /**
                 * The start fields hold the pinch baseline, captured on the first two-finger MOVE:
                 * the scale, finger spacing, finger midpoint and translation at that moment.
                 */
                public float startScale;
                public double initialDistance;
                public float startCenterX, startCenterY;
                public float startTranslationX, startTranslationY;
                /**
                 * The distance from the pinch midpoint to the container's visual centre, in
                 * unscaled units.
                 */
                public float pivotOffsetX, pivotOffsetY;
    /**
     * Children are usually not added yet when field initialisers run, so this is often null.
     * onTouchEvent looks it up again when it is.
     */
    public RelativeLayout zoomContainer = findViewById(R.id.ll_zoom_contain);
                public float touchOffsetX, touchOffsetY;


                public ScaleChildFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (this.zoomContainer == null) {
                    this.zoomContainer =  findViewById(R.id.ll_zoom_contain);
                }
                int[] location = new int[2];
                // Raw coordinates are screen coordinates, so they are tested against the
                // container's rectangle on screen.
                this.zoomContainer.getLocationOnScreen(location);
                float x = event.getRawX();
                float y = event.getRawY();
                // A touch outside the container is not delivered to it, so it is forwarded in the container's coordinates
                if (x < location[0]
                        || x > location[0] + this.zoomContainer.getWidth()
                        || y < location[1]
                        || y > location[1] + this.zoomContainer.getHeight()) {
                    this.touchInside = true;
                // Offsets are computed before the down is forwarded, so it maps with the current
                // zoom and pan. For example, width 200, left 0, translation 50 and scale 2 give
                // 100 - 150 / 2 = 25.
                this.touchOffsetX = this.zoomContainer.getWidth() / 2f
                        - (this.zoomContainer.getLeft() + this.zoomContainer.getTranslationX() + this.zoomContainer.getWidth() / 2f) / this.zoomContainer.getScaleX();
                this.touchOffsetY = this.zoomContainer.getHeight() / 2f
                        - (this.zoomContainer.getTop() + this.zoomContainer.getTranslationY() + this.zoomContainer.getHeight() / 2f) / this.zoomContainer.getScaleX();
                    // The forwarded event keeps the original action, here ACTION_DOWN.
                    this.zoomContainer.onTouchEvent(this.transformEvent(event, false));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Handles moves that have two or more fingers, or that have no forwarded touch in
                // progress.
                if (event.getPointerCount() > 1 || !touchInside) {
                    if (touchInside) {
                        // When a second finger turns a forwarded touch into a pinch, the child
                        // gets a synthesized ACTION_UP to close that touch.
                        this.zoomContainer.onTouchEvent(this.transformEvent(event, true));
                        this.touchInside = false;
                    }
                    if (event.getPointerCount() > 1) {
                        float dx = event.getX(0) - event.getX(1);
                        float dy = event.getY(0) - event.getY(1);
                        if (this.zoomContainer == null) {
                            this.zoomContainer =  findViewById(R.id.ll_zoom_contain);
                        }
                        if (this.scaling) {
                            // The ratio of the current finger spacing to the spacing at the
                            // baseline. For example, spacing 100 growing to 150 with startScale 2
                            // gives scale 3.
                            float diff = (float) (Math.sqrt(dx * dx + dy * dy) / initialDistance);
                            float scale = startScale * diff;

                            // Hitting a limit clears scaling, so the next MOVE records a new
                            // baseline at the clamped scale. The pinch then continues from 1 or 6
                            // rather than from an out-of-range ratio.
                            if (scale < 1.0f) {
                                scale = 1.0f;
                                this.scaling = false;
                            } else if (scale > 6.0f) {
                                scale = 6.0f;
                                this.scaling = false;
                            }
                            this.zoomContainer.setScaleX(scale);
                            this.zoomContainer.setScaleY(scale);

                            // Follows the midpoint's movement and offsets by pivotOffset times the
                            // scale change, so the content under the pinch stays in place. For
                            // example, pivotOffsetX 10, scale 1 going to 2 and still fingers give
                            // startTranslationX - 10.
                            this.zoomContainer.setTranslationX(
                                    (event.getX(0) + event.getX(1)) / 2f - startCenterX + startTranslationX + this.pivotOffsetX * (startScale - scale));
                            this.zoomContainer.setTranslationY(
                                    (event.getY(0) + event.getY(1)) / 2f - startCenterY + startTranslationY + this.pivotOffsetY * (startScale - scale));

                        } else {
                            // This MOVE only records the baseline; no scale is applied until the
                            // next one.
                            startScale = this.zoomContainer.getScaleX();
                            initialDistance = Math.sqrt(dx * dx + dy * dy);
                            startCenterX = (event.getX(0) + event.getX(1)) / 2f;
                            startCenterY = (event.getY(0) + event.getY(1)) / 2f;
                            // For example, midpoint 300, left 0, width 200, translation 0 and
                            // scale 2 give (300 - 100) / 2 = 100.
                            pivotOffsetX = (startCenterX
                                    - (this.zoomContainer.getTranslationX() + this.zoomContainer.getWidth() / 2f + this.zoomContainer.getLeft()))
                                    / startScale;
                            pivotOffsetY = (startCenterY
                                    - (this.zoomContainer.getTranslationY() + this.zoomContainer.getHeight() / 2f + this.zoomContainer.getTop()))
                                    / startScale;
                            startTranslationX = this.zoomContainer.getTranslationX();
                            startTranslationY = this.zoomContainer.getTranslationY();
                            this.scaling = true;

                        }
                    } else {
                        // A single finger with no forwarded touch does not pan. It only redraws
                        // the shared canvas view.
                        View canvasView = MainActivity1.canvasView;
                        if (canvasView != null) {
                            canvasView.invalidate();
                        }
                    }
                    return true;
                }
                this.zoomContainer.onTouchEvent(this.transformEvent(event, false));
                // falls through
            default:
                // Any other action, including a second finger going down or up, closes a forwarded
                // touch with ACTION_UP. It then clears both flags, so the next pinch MOVE takes a
                // fresh baseline.
                if (touchInside) {
                    this.zoomContainer.onTouchEvent(this.transformEvent(event, true));
                }
                this.touchInside = false;
                this.scaling = false;
                break;
        }
        return false;
    }

                /**
                 * Uses the first pointer only: x is divided by the scale, then touchOffsetX is
                 * added. For example, x 80, scale 2 and offset 25 give 65. up forces ACTION_UP;
                 * otherwise the raw action is copied, pointer-index bits included.
                 */
                public final MotionEvent transformEvent(MotionEvent event, boolean up) {
        return MotionEvent.obtain(event.getDownTime(),
                event.getEventTime(), up ? MotionEvent.ACTION_UP :
                        event.getAction(), event.getX() / zoomContainer.getScaleX() + touchOffsetX,
                event.getY() / zoomContainer.getScaleY() + touchOffsetY,
                event.getMetaState());
    }

            /**
             * Returning true for every action except ACTION_DOWN moves the rest of the gesture
             * away from any child that took the down, and routes it to onTouchEvent.
             */
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return false;
        }
        return true;
    }
}
