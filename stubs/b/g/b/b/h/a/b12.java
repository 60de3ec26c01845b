// Stand-in for an ad SDK wrapper (not served by any registry): it only holds what it wraps.
package b.g.b.b.h.a;

public class b12 {
    public final Object listener;

    public b12(b.g.b.b.a.b_2 listener) {
        this.listener = listener;
    }
}
