// Stand-in for the ad SDK's native ad loader builder (not served by any registry): it keeps what
// it is given and builds a loader that loads nothing.
package b.g.b.b.h.a;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class f22 {
    public final List<Object> parts = new ArrayList<>();

    public void a(m3 listener) throws RemoteException {
        parts.add(listener);
    }

    public void a(w0 options) throws RemoteException {
        parts.add(options);
    }

    public void a(b12 listener) throws RemoteException {
        parts.add(listener);
    }

    public Object o0() throws RemoteException {
        return this;
    }
}
