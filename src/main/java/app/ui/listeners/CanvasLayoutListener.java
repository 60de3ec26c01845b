/*
 * On each global layout pass, sizes the activity's canvasFrame to the canvasHolder's current
 * height and, when the shared preview bitmap has positive dimensions, also sets the frame's width.
 */
package app.ui.listeners;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;

public class CanvasLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public final FillPaintActivity activity;

    public CanvasLayoutListener(FillPaintActivity fillPaintActivity) {
        this.activity = fillPaintActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Height is set in every case, so without a usable preview bitmap only the height changes
        // and the width keeps its earlier value.
        activity.canvasFrame.getLayoutParams().height = activity.canvasHolder.getHeight();
        // Scale the width to keep the preview bitmap's aspect ratio
        if (AppConstants.previewBitmap != null && AppConstants.previewBitmap.getWidth() > 0 && AppConstants.previewBitmap.getHeight() > 0) {
            android.view.ViewGroup.LayoutParams layoutParams = activity.canvasFrame.getLayoutParams();
            // Multiplying before dividing keeps integer precision: holder height 1200 with an
            // 800x1000 bitmap gives 1200*800/1000 = 960. The guard above keeps the divisor
            // positive.
            layoutParams.width = (activity.canvasHolder.getHeight() * AppConstants.previewBitmap.getWidth()) / AppConstants.previewBitmap.getHeight();
        }
    }
}
