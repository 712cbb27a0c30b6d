/*
 * Keeps pending view exposures in a map keyed by view, event id and tag, and reports those older
 * than three seconds to AnalyticsTracker. ExpireChecker runs on the supplied Handler, scans the
 * shared map while holding its lock, reports and removes expired entries, and reposts itself every
 * 1.5 seconds while any remain. Any other code touching the map needs the same lock, since HashMap
 * is not thread-safe.
 */
package analytics.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ViewExposureTracker implements ExposureMonitor.Listener {

    public final Context context;
    public final Handler handler;
    public final Map<ExposureKey, PendingExposure> pending;
    public final Runnable checkTask = new ExpireChecker();

    public ViewExposureTracker(Context context, Handler handler) {
        this.context = context;
        this.pending = new HashMap<>();
        this.handler = handler;
    }

    public static class ExposureKey {
        public final int hash;

        public ExposureKey(View target, ExposureInfo info) {
            // XOR mixes the view's hash, the event id's hash and the tag's string form;
            // String.valueOf turns a null tag into "null", so a missing tag does not throw.
            this.hash = target.hashCode()
                    ^ info.eventId.hashCode()
                    ^ String.valueOf(info.tag).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // Equality rests on the combined hash alone, so any two keys whose XOR values are
            // equal match, even for different views or events.
            return obj instanceof ExposureKey
                    && this.hash == obj.hashCode();
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }

    public static class PendingExposure {
        public final ExposureInfo info;
        public final JSONObject json;
        public final long time;

        public PendingExposure(ExposureInfo info, JSONObject json, long time) {
            this.info = info;
            this.json = json;
            this.time = time;
        }
    }

    public final class ExpireChecker implements Runnable {

        @Override
        public void run() {
            long time = System.currentTimeMillis();
            synchronized (pending) {
                for (Iterator<Map.Entry<ExposureKey, PendingExposure>> iter
                     = pending.entrySet().iterator(); iter.hasNext(); ) {
                    Map.Entry<ExposureKey, PendingExposure> entry = iter.next();
                    PendingExposure value = entry.getValue();
                    // Entries older than 3000 ms are reported with a false flag and removed; an
                    // entry stamped at 10000 fires on a check at 13001 but not at 13000.
                    if (time - value.time > 3000L) {
                        AnalyticsTracker.getInstance(context).trackExposure(
                                value.info.eventId, value.json, false);
                        iter.remove();
                    }
                }

                // Posting again only while entries remain lets the loop stop once the map drains;
                // checkTask has to be posted again to restart it.
                if (!pending.isEmpty()) {
                    handler.postDelayed(this, 1500L);
                }
            }
        }
    }
}
