/*
 * Static helpers shared by the ad code: a connectivity check that also decides whether ads may
 * appear, a null guard, two log wrappers under one tag, and the interstitialAd field that every
 * screen reads and writes.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import b.g.b.b.a.i_2;

/**
 * Shared ad state and the network, null and log helpers the screens use.
 */
public class AdHelper {
    /**
     * The interstitial ad shared by every screen; null until the splash creates it.
     */
    public static i_2 interstitialAd;

    /**
     * True when a network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the manager and the active network can be null, and either case counts as offline.
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Ads may be shown only while online.
     */
    public static boolean canShowAds(Context context) {
        return isOnline(context);
    }

    /**
     * Throws NullPointerException carrying message when object is null; otherwise it does nothing.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void logError(String message, Exception e) {
        Log.e("Ads", message, e);
    }

    public static void logWarning(String message, Exception e) {
        Log.w("Ads", message, e);
    }
}
