// Stand-in for the ad SDK's video options (not served by any registry).
package b.g.b.b.a;

public class l {
    public l(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
