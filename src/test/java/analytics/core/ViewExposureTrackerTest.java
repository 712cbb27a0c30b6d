/*
 * Checks that an exposure pending over three seconds is reported as an event while a newer one
 * keeps waiting. The test fills the tracker's pending map directly, runs its check once, then
 * reads the batch EventTracker uploads to the replacement server.
 */
package analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.TestHost;
import app.TestServer;
import app.sdk.track.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class ViewExposureTrackerTest {
    @Rule
    public final TestServer testServer = new TestServer();

    @Test
    public void exposurePendingOverThreeSecondsIsReportedAsEvent() throws Exception {
        TestHost.startApp();
        Application app = RuntimeEnvironment.getApplication();
        Handler handler = new Handler(Looper.getMainLooper());
        ViewExposureTracker tracker = new ViewExposureTracker(app, handler);
        // Nothing in the tree adds exposures: the pending map and the check task are all the
        // tracker offers.
        long now = System.currentTimeMillis();
        // 3001 ms old, just past three seconds, and carrying the wallpaperID the upload must show.
        addPending(tracker, new View(app), "501150", new JSONObject().put("wallpaperID", "img-1"), now - 3001);
        // Added now, so too fresh for this check.
        addPending(tracker, new View(app), "501151", new JSONObject(), now);
        // Run directly, not through the handler, so exactly one check happens here.
        tracker.checkTask.run();
        // The fresh one stays, and the check runs again later.
        assertEquals(1, tracker.pending.size());
        // The task posted itself again for the entry still waiting.
        assertTrue(handler.hasCallbacks(tracker.checkTask));

        // The batch is awaited after this further event, and the exposure must be in it.
        EventTracker.getInstance().track("501157", null, true);
        TestServer.await(() -> !testServer.server.uploads("/pushData/mobile").isEmpty());
        JSONArray events = new JSONArray(testServer.server.uploads("/pushData/mobile").get(0));
        // The first upload holds three events, with the exposure at index 1.
        assertEquals(3, events.length());
        JSONObject exposure = events.getJSONObject(1);
        assertEquals("501150", exposure.getString("event"));
        assertEquals("img-1", exposure.getJSONObject("properties").getString("wallpaperID"));
    }

    private static void addPending(ViewExposureTracker tracker, View view, String eventId, JSONObject json, long time) {
        ExposureInfo info = new ExposureInfo();
        info.eventId = eventId;
        tracker.pending.put(new ViewExposureTracker.ExposureKey(view, info),
                new ViewExposureTracker.PendingExposure(info, json, time));
    }
}
