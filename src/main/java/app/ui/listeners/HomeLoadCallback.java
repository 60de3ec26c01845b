/*
 * Subclasses b_2 and overrides a(). That override builds a new d_2 request, passes its a field to
 * the a_5 member of AdHelper.interstitialAd, and then calls HomeActivity.openPhotoSaverAfterAd.
 */
package app.ui.listeners;

import app.ads.AdHelper;
import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;

public class HomeLoadCallback extends b.g.b.b.a.b_2 {
    public final HomeActivity activity;

    public HomeLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        b.g.b.b.a.i_2 interstitialAd = AdHelper.interstitialAd;
        b.g.b.b.a.d_2 request = new b.g.b.b.a.d_2.a_2().a();
        interstitialAd.a_5.a(request.a);
        HomeActivity.openPhotoSaverAfterAd(activity);
    }
}
