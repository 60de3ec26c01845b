// Stand-in for an ad SDK wrapper (not served by any registry): it only holds what it wraps.
package b.g.b.b.h.a;

public class m3 {
    public final Object listener;

    public m3(Object listener) {
        this.listener = listener;
    }
}
