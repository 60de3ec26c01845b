// Stand-in for the ad SDK's ad request (not served by any registry): a plain value with a builder.
package b.g.b.b.a;

public class d_2 {
    /** The request handed to the ad's loader. */
    public final Object a = this;

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
