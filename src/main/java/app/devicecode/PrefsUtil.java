/*
 * Static readers for private preferences that open the file on each call. getInt returns
 * defaultValue when the key is absent.
 */
package app.devicecode;

import android.content.Context;

/**
 * The SDK's settings, kept in the "GAME_SP" preferences file.
 */
public class PrefsUtil {

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("GAME_SP", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("GAME_SP", Context.MODE_PRIVATE).getString(key, null);
    }
}
