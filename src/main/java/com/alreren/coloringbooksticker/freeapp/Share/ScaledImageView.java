/*
 * ImageView that works only when keepAspect is on and exactly one dimension has an EXACTLY measure
 * spec. It then computes the other dimension from the drawable's intrinsic width-to-height ratio.
 * Whether that result is clamped to the spec's size depends on isParentDelayingPress, which checks
 * ancestor ViewGroups. setAdjustViewBounds keeps keepAspect in step with ImageView's own setting.
 */
package com.alreren.coloringbooksticker.freeapp.Share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * When keepAspect is set, the dimension not fixed by the parent is derived from the drawable's
 * aspect ratio.
 */
public class ScaledImageView extends ImageView {

    public boolean keepAspect;

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean isParentDelayingPress() {
        // Walks up the ancestors until it reaches null or a parent that is not a ViewGroup,
        // returning true at the first one that delays child pressed state.
        for (ViewParent p = getParent(); p != null && (p instanceof ViewGroup); p = p.getParent()) {
            ViewGroup group = (ViewGroup) p;
            if (group.shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMeasure(int wSpec, int hSpec) {
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(wSpec, hSpec);
            return;
        }
        if (keepAspect) {
            int iw = d.getIntrinsicWidth();
            int ih = d.getIntrinsicHeight();

            final int hSize = MeasureSpec.getSize(hSpec);
            final int wSize = MeasureSpec.getSize(wSpec);
            final int hMode = MeasureSpec.getMode(hSpec);
            final int wMode = MeasureSpec.getMode(wSpec);

            if (hMode == MeasureSpec.EXACTLY && wMode != MeasureSpec.EXACTLY) {
                // Example: hSize 300 with a 200x100 drawable gives w = 300*200/100 = 600; without
                // a delaying ancestor it is clamped to wSize, e.g. 400, giving 400x300.
                int w = hSize * iw / ih;
                if (isParentDelayingPress()) {
                    setMeasuredDimension(w, hSize);
                } else {
                    setMeasuredDimension(Math.min(w, wSize), Math.min(hSize, hSize));
                }
                return;
            } else if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
                int h = wSize * ih / iw;
                // Under a delaying ancestor the derived height is used unclamped, even if it
                // exceeds hSize.
                if (isParentDelayingPress()) {
                    setMeasuredDimension(wSize, h);
                } else {
                    setMeasuredDimension(Math.min(wSize, wSize), Math.min(h, hSize));
                }
                return;
            }
        }
        // Reached when a drawable exists but keepAspect is off, or when both or neither spec is
        // EXACTLY.
        super.onMeasure(wSpec, hSpec);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        keepAspect = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
