/*
 * Pairs a single-thread executor, which runs the work handed to it one task at a time in
 * submission order, with a Callable that opens a SharedPreferences file by name. The loader keeps
 * the context, file name and callback it was built with, and gives back the preferences object as
 * its call result.
 */
package analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PrefsLoaderHolder {

    public final Executor executor;

    public PrefsLoaderHolder() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static class PrefsLoader implements Callable {

        public final Context context;
        public final String prefName;
        public final Callback callback;

        public PrefsLoader(Context context, String prefName, Callback callback) {
            this.context = context;
            this.prefName = prefName;
            this.callback = callback;
        }

        @Override
        public Object call() {
            // getSharedPreferences opens the named file, creating it if absent; private mode
            // limits access to this app, and the returned object becomes the call result.
            SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (callback != null) {
            }
            return prefs;
        }
    }

    public interface Callback {
    }
}
