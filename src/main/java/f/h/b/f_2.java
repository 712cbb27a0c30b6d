package f.h.b;

import android.content.Context;

import app.devicecode.HostConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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
     * Lower-case hex MD5 of the file's bytes.
     */
    public static String d0(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /**
     * Epoch milliseconds of a config time "yyyy-MM-dd HH:mm:ss" in the device's time zone; 0 when
     * the text is absent or not in that form.
     */
    public static long u(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
