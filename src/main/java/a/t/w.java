package a.t;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import b.g.b.b.a.i_2;

/**
 * Shared ad state and the network, null and log helpers the screens use.
 */
public class w {
    /**
     * The interstitial ad shared by every screen; null until the splash creates it.
     */
    public static i_2 c;

    /**
     * True when a network is connected.
     */
    public static boolean b(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Ads may be shown only while online.
     */
    public static boolean d(Context context) {
        return b(context);
    }

    public static void a(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void c(String message, Exception e) {
        Log.e("Ads", message, e);
    }

    public static void d(String message, Exception e) {
        Log.w("Ads", message, e);
    }
}
