/*
 * Empty callback for PaintActivity: a(int) discards its argument and no state is kept.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;

public class PaintNoOpListener implements b.e.a.e_2 {
    public PaintNoOpListener(PaintActivity paintActivity) {
    }

    @Override
    public void a(int i) {
    }
}
