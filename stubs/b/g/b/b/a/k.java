// Stand-in for the ad SDK's video controller (not served by any registry).
package b.g.b.b.a;

public class k {
    /** Video lifecycle callbacks; a() is the end of the video. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
