/*
 * Captures the generic type ArrayList<Object> as a Gson TypeToken, so a JSON array can be read
 * into a list.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ObjectListTypeToken extends TypeToken<ArrayList<Object>> {
    public ObjectListTypeToken(SplashActivity.PreloadTask SU) {
    }
}
