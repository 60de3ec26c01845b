// Stand-in for the ad SDK's interstitial ad (not served by any registry). No ad is ever
// available: a() is always false, and each requested load ends, once a listener is set, in the
// listener's a(3) (no fill), posted on the main looper. show (a_5.c()) does nothing.
package b.g.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i_2 {
    public static final int ERROR_NO_FILL = 3;

    public final Loader a_5 = new Loader();
    public String adUnitId;
    public b_2 listener;
    public int pendingLoads;

    public i_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Whether an ad is loaded and may be shown. */
    public boolean a() {
        return false;
    }

    public void a(b_2 listener) {
        this.listener = listener;
        deliverFailures();
    }

    public void deliverFailures() {
        if (listener == null) {
            return;
        }
        final b_2 target = listener;
        while (pendingLoads > 0) {
            pendingLoads--;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.a(ERROR_NO_FILL);
                }
            });
        }
    }

    public class Loader {
        /** Requests a load. */
        public void a(Object request) {
            pendingLoads++;
            deliverFailures();
        }

        /** Shows the ad: there is none. */
        public void c() {
        }
    }
}
