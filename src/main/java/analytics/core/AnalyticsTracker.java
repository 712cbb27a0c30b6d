/*
 * Gives callers one process-wide tracker that forwards each exposure to the shared SensorsDataAPI
 * instance, which stores it and may upload it.
 */
package analytics.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * The analytics API that view exposures are reported to; it records through the analytics core.
 */
public class AnalyticsTracker {

    public static AnalyticsTracker instance;

    /**
     * The context is not used; the first call creates the instance, and the lock makes concurrent
     * first calls share it.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Records the exposure as an event named by its id with these properties; an immediate one is
     * uploaded at once with all stored events.
     */
    public void trackExposure(String eventId, JSONObject properties, boolean immediately) {
        SensorsDataAPI.sharedInstance().track(eventId, properties, immediately);
    }
}
