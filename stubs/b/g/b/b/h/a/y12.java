// Stand-in for the ad SDK's client factory (not served by any registry): it hands out a native
// ad loader builder.
package b.g.b.b.h.a;

import android.content.Context;

public class y12 {
    public static final y12 j = new y12();
    public final Factory b_4 = new Factory();

    public static class Factory {
        public f22 a(Context context, String adUnitId, i9 adapterCreator) {
            return new f22();
        }
    }
}
