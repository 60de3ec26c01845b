/*
 * Empty callback for FillPaintActivity: a(int) ignores its value and the constructor stores
 * nothing.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;

public class FillPaintNoOpListener implements b.e.a.e_2 {
    public FillPaintNoOpListener(FillPaintActivity fillPaintActivity) {
    }

    @Override
    public void a(int i) {
    }
}
