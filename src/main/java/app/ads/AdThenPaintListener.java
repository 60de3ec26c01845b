/*
 * Its a() override calls AdHelper.interstitialAd.a_5.a with a newly built object, then opens the
 * fragment's paint screen.
 */
package app.ads;


public class AdThenPaintListener extends b.g.b.b.a.b_2 {
    public final CategoryFragment fragment;
    public AdThenPaintListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        AdHelper.interstitialAd.a_5.a(new b.g.b.b.a.d_2.a_2().a().a);
        CategoryFragment.startPaintFrom(fragment);
    }
}
