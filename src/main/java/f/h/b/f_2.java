package f.h.b;

import android.content.Context;
import android.widget.TextView;

import app.devicecode.HostConfig;

import java.lang.reflect.Field;

/**
 * The app's own static helpers, which the release build merged into this one class; each member
 * keeps the name its callers use.
 */
public final class f_2 {

    /**
     * Reads a string from the named preferences file; "" when the key is absent.
     */
    public static String T(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Writes a string to the named preferences file.
     */
    public static void y0(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Finds a declared field of the class or of one of its superclasses.
     */
    public static Field M(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Base URL of the SDK server (tracking and server time) from the active host map; "" when the
     * map has none.
     */
    public static String Y() {
        String host = HostConfig.getInstance().getBaseUrl(HostConfig.SDK_HOST);
        return host == null ? "" : host;
    }

    /**
     * Sets a bound TextView's text.
     */
    public static void A0(TextView view, CharSequence text) {
        view.setText(text);
    }
}
