/*
 * Stateless static helpers. The asset copy reports success as a boolean and logs its IOException
 * instead of throwing it.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.time.DateTimeReceiver;
import f.h.b.f_2;
import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

/**
 * The main screen's helpers: its one-shot flags, its time windows and its bundled files.
 */
public final class ShareUtils {

    /**
     * Stores a flag in the app's preferences file ("remind", "record_phone", "installed").
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, without reporting a
        // failure.
        context.getSharedPreferences(f_2.PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Whether a config time "yyyy-MM-dd HH:mm:ss" lies before now by the server's clock.
     */
    public static boolean hasPassed(String date) {
        // The test is strictly before, so a time equal to now counts as not yet passed.
        return f_2.parseConfigTime(date) < DateTimeReceiver.currentTimeMillis();
    }

    /**
     * Copies a bundled asset to the file before returning; false when it could not be copied.
     */
    public static boolean copyAsset(Context context, String name, File target) {
        // try-with-resources closes both streams even when opening the target or copying throws. A
        // partly written target can remain.
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(target)) {
            // Copies in chunks of DEFAULT_BUFFER_SIZE until the asset is exhausted.
            ByteStreamsKt.copyTo(in, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
