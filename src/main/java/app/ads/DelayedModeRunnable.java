/*
 * Delayed work for the mode dialog's pattern button: it saves the chosen position as
 * AppConstants.undoIndex, then opens the custom-draw screen, trying an ad first only when the
 * shared clickCounter is 5.
 */
package app.ads;


import app.util.AppConstants;

public class DelayedModeRunnable implements Runnable {
    public final ModeClickListener listener;
    public DelayedModeRunnable(ModeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppConstants.undoIndex = listener.position;
        if (CategoryFragment.clickCounter == 5) {
            if (AdHelper.canShowAds(listener.fragment.getContext())) {
                listener.fragment.getContext();
                listener.fragment.showAdAndOpenCustomDraw();
            } else {
                listener.fragment.startCustomDraw();
            }
            // Reset after the ad path whether or not an ad could show.
            CategoryFragment.clickCounter = 0;
        } else {
            ++CategoryFragment.clickCounter;
            listener.fragment.startCustomDraw();
        }
    }
}
