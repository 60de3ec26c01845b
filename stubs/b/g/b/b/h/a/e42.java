// Stand-in for the ad SDK's initialisation (not served by any registry): it only keeps the app id.
package b.g.b.b.h.a;

import android.content.Context;

public class e42 {
    public static final e42 instance = new e42();
    public String appId;

    public static e42 a() {
        return instance;
    }

    public void a(Context context, String appId, Object settings) {
        this.appId = appId;
    }
}
