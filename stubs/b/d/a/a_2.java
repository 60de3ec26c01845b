// Stand-in for the crash reporting kit (not served by any registry): it sends nothing.
package b.d.a;

public class a_2 {
}
