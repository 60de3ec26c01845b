// Stand-in for the analytics kit (not served by any registry): it keeps the events it is given
// and sends nothing.
package b.d.a.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<k> events = new ArrayList<>();

    public void a(k event) {
        events.add(event);
    }
}
