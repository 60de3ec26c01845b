// Stand-in for an ad SDK wrapper (not served by any registry): it only holds what it wraps.
package b.g.b.b.h.a;

public class w0 {
    public final Object options;

    public w0(b.g.b.b.a.n.c_2 options) {
        this.options = options;
    }
}
