// Stand-in for the colour picker library (not served by any registry): a dialog builder around
// a swatch picker view. Title and buttons are set on its AlertDialog builder a_5.
package b.e.a.j;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    public final AlertDialog.Builder a_5;
    public final b.e.a.c_2 c;

    public c_2(Context context) {
        this.a_5 = new AlertDialog.Builder(context);
        this.c = new b.e.a.c_2(context);
    }

    public c_2 a(b.e.a.c_2.c_3 wheelType) {
        c.wheelType = wheelType;
        return this;
    }

    public AlertDialog a() {
        a_5.setView(c);
        return a_5.create();
    }
}
