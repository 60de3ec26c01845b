/*
 * Keeps a HomeActivity and, when the inherited callback a() fires, calls
 * HomeActivity.exitAppAfterAd with it.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;

public class HomeAdListener extends b.g.b.b.a.b_2 {
    public final HomeActivity activity;

    public HomeAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void a() {
        HomeActivity.exitAppAfterAd(activity);
    }
}
