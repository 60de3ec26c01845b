/*
 * Keeps a fixed reference to the HomeActivity it was built for; no other behaviour is defined
 * here.
 */
package app.callbacks;

import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;

/**
 * Receives the home screen's native ad; the ad loader never delivers one here.
 */
public class NativeAdListener {
    public final HomeActivity activity;

    public NativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }
}
