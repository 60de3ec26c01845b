/*
 * Overrides a() from k.a_2 with an empty body, so calling it does nothing.
 */
package app.callbacks;

import b.g.b.b.a.k;

public final class CompletionCallback extends k.a_2 {
    @Override
    public void a() {

    }
}
