// Stand-in for the colour picker library (not served by any registry): colour selected listener.
package b.e.a;

public interface e_2 {
    void a(int color);
}
