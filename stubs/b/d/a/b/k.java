// Stand-in for the analytics kit's custom event (not served by any registry).
package b.d.a.b;

public class k {
    public final String name;

    public k(String name) {
        this.name = name;
    }
}
