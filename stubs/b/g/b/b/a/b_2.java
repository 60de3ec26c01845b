// Stand-in for the ad SDK's ad listener (not served by any registry): the callbacks the app
// overrides, with empty bodies. No ad is ever available here, so only a(int) is ever called.
package b.g.b.b.a;

public class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load; 3 means no fill. */
    public void a(int errorCode) {
    }

    public void c() {
    }

    /** The ad loaded. */
    public void d() {
    }

    public void e() {
    }
}
