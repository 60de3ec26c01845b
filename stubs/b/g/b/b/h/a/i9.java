// Stand-in for the ad SDK's mediation adapter creator (not served by any registry).
package b.g.b.b.h.a;

public class i9 {
}
