// Stand-in for the colour picker library (not served by any registry): the listener that gets
// the chosen colour when the dialog's positive button is pressed.
package b.e.a.j;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
