package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;

import java.util.ArrayList;

/**
 * Subclassing keeps the ArrayList<Object> type argument readable at runtime. The constructor
 * argument is ignored.
 */
public class ObjectListTypeToken extends b.g.d.d0.a_2<ArrayList<Object>> {
    public ObjectListTypeToken(SplashActivity.PreloadTask SU) {
    }
}
