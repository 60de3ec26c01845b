/*
 * Overrides a(int) from b_2 with an empty body, so the argument is ignored.
 */
package app.callbacks;

import b.g.b.b.a.b_2;

public final class SelectionCallback extends b_2 {
    @Override
    public void a(int i) {

    }
}
