// Stand-in for the crash reporting kit host (not served by any registry): it keeps the kits it is
// given and sends nothing.
package e.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class f_2 {
    public static f_2 l_2;
    public final AtomicBoolean i = new AtomicBoolean();
    public final Map<Class<?>, Object> kits = new HashMap<>();

    public static void a(Context context, Object kit) {
        if (l_2 == null) {
            l_2 = new f_2();
        }
        l_2.kits.put(kit.getClass(), kit);
        l_2.i.set(true);
    }

    public static <T> T a(Class<T> kitClass) {
        return kitClass.cast(l_2.kits.get(kitClass));
    }
}
