// Stand-in for the ad SDK's native ad options (not served by any registry).
package b.g.b.b.a.n;

import b.g.b.b.a.l;

public class c_2 {
    public final l videoOptions;

    public c_2(a_2 builder) {
        this.videoOptions = builder.e;
    }

    public static class a_2 {
        public l e;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
