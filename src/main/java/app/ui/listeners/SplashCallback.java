/*
 * Subclasses b_2 for the splash screen. d() calls c() on a_5 only when the activity's
 * interstitialAd.a() returns true. Both a() and a(int) open the home activity, while c() and e()
 * do nothing.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;

public class SplashCallback extends b.g.b.b.a.b_2 {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        if (activity.interstitialAd.a()) {
            activity.interstitialAd.a_5.c();
        }
    }

    @Override
    public void a() {
        activity.openHomeActivity();
    }

    @Override
    public void c() {

    }

    @Override
    public void a(int errorCode) {
        activity.openHomeActivity();
    }

    @Override
    public void e() {

    }
}
