// Stand-in for the ad SDK's native ad loader (not served by any registry): it loads nothing.
package b.g.b.b.a;

import android.content.Context;

public class c_2 {
    public c_2(Context context, Object loader) {
    }

    public void a(d_2 request) {
    }
}
