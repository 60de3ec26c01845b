package app.dialog;

import b.h.a.b.d_2;

public class SharedHolder {
    /**
     * Set once when the class loads; the public field can still be reassigned.
     */
    public static d_2 instance = d_2.a();

    public static d_2 getInstance() {
        return instance;
    }
}
