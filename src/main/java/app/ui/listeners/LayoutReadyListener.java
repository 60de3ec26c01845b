/*
 * Reads view sizes once layout has run and caches them, mostly in static AppConstants fields.
 * These are the main layout's center, half the screen size, the draw layout's size, the main
 * layout's x position and the top-left point that centers the sticker layout in the main layout.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import app.util.AppConstants;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity1 activity;

    public LayoutReadyListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // gets called after layout has been done but before display
        // so we can read the view sizes
        AppConstants.centerX = MainActivity1.mainLayout.getWidth() / 2;
        AppConstants.centerY = MainActivity1.mainLayout.getHeight() / 2;
        AppConstants.halfScreenWidth = activity.screenSize.x / 2;
        AppConstants.halfScreenHeight = activity.screenSize.y / 2;
        activity.mainLayoutX = (int) MainActivity1.mainLayout.getX();
        AppConstants.drawLayoutWidth = MainActivity1.drawLayout.getWidth();
        AppConstants.drawLayoutHeight = MainActivity1.drawLayout.getHeight();
        // Integer division gives the offset that centers the sticker. With a main layout 1080 wide
        // and a sticker 400 wide, this is 540 - 200 = 340. Odd widths round down.
        AppConstants.stickerLeft = MainActivity1.mainLayout.getWidth() / 2
                - MainActivity1.stickerLayout.getWidth() / 2;
        AppConstants.stickerTop = MainActivity1.mainLayout.getHeight() / 2
                - MainActivity1.stickerLayout.getHeight() / 2;
    }
}
