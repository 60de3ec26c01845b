/*
 * Reads and writes values in one private SharedPreferences file, and builds two strings at class
 * load from AppConstants codes. combinedText joins AppConstants.codedPrefix with CodedSuffix.text,
 * and AppConstants appends it to TextParts.prefix to form baseUrl.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static String prefsName = "draw_tattoos_shared_prefs";

    public static String combinedText = AppConstants.codedPrefix + CodedSuffix.text;
    /**
     * Eight characters: literal 47 first, literal 46 last, and six AppConstants fields each
     * reduced by 7 between them.
     */
    public static String codedText = (MediaHelper.charFromCode(47) + MediaHelper.charFromCode(AppConstants.colorCode - 7) + MediaHelper.charFromCode(AppConstants.toolCode - 7) + MediaHelper.charFromCode(AppConstants.fillCode - 7) + MediaHelper.charFromCode(AppConstants.sizeCode - 7) +
            MediaHelper.charFromCode(AppConstants.shapeCode - 7) + MediaHelper.charFromCode(AppConstants.saveCode - 7) + MediaHelper.charFromCode(46));

    public static boolean readBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A key never written reads as true.
        return sp.getBoolean(key, true);
    }

    public static void writeInt(Context context, String key, int value) {

        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit writes to disk before returning, blocking the calling thread; its boolean result
        // is ignored.
        sp.edit().putInt(key, value).commit();
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

}
