/*
 * Drives EventTracker and the analytics SDK after TestHost.startApp, against the TestServer rule,
 * and reads what reached the upload path. Events tracked with the last argument false are only
 * stored. One tracked with true uploads everything stored, in recording order, and the stored rows
 * are then deleted from the content provider. Uploads happen off the test thread, so every check
 * first waits through TestServer.await. It then parses the first recorded upload body as a JSON
 * array.
 */
package app.sdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import analytics.core.EventType;
import analytics.core.SensorsDataAPI;
import app.TestHost;
import app.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Rule
    public final TestServer testServer = new TestServer();

    @Before
    public void startApp() throws Exception {
        TestHost.startApp();
    }

    @Test
    public void eventsAreStoredThenUploadedWithTheNextImmediateOne() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("wallpaperID", "vid-1");
        // The false flag means this event is stored but not sent. The map's entries end up under
        // properties in the uploaded JSON.
        EventTracker.getInstance().track("501161", data, false);
        EventTracker.getInstance().track("501157", null, true);
        // Only the first upload is read, so this wait also fixes which batch the assertions see.
        TestServer.await(() -> !testServer.server.uploads("/pushData/mobile").isEmpty());

        JSONArray events = new JSONArray(testServer.server.uploads("/pushData/mobile").get(0));
        // The start-up event of the tracker initializer comes first.
        assertEquals("501163", events.getJSONObject(0).getString("event"));
        JSONObject download = events.getJSONObject(1);
        assertEquals("501161", download.getString("event"));
        assertEquals("vid-1", download.getJSONObject("properties").getString("wallpaperID"));
        assertEquals("501157", events.getJSONObject(2).getString("event"));
        // Delivered rows are gone from the store.
        Uri uri = Uri.parse("content://com.jalsania.pjzc.aqwallpaper.db.SensorsDataContentProvider/events");
        // Deleting the delivered rows follows the upload on its own schedule, hence a second wait.
        // Each poll's cursor is closed by try-with-resources.
        TestServer.await(() -> {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
                return c.getCount() == 0;
            }
        });
    }

    @Test
    public void storedUserIdIsAddedAsAccountId() throws Exception {
        // commit writes synchronously, so the id is stored before the event is tracked.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_id_file", 0).edit()
                .putString("sp_user_id_key", "user-7").commit();
        EventTracker.getInstance().track("501153", null, true);
        TestServer.await(() -> !testServer.server.uploads("/pushData/mobile").isEmpty());
        JSONArray events = new JSONArray(testServer.server.uploads("/pushData/mobile").get(0));
        // The start-up event comes earlier in the same batch, so the last element is the event
        // tracked here.
        JSONObject last = events.getJSONObject(events.length() - 1);
        assertEquals("501153", last.getString("event"));
        assertEquals("user-7", last.getJSONObject("properties").getString("accountId"));
    }

    @Test
    public void uploadSwitchOffDropsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data flag is turned off after start-up. From then on tracked events are dropped
        // instead of stored, so the batch holds just the start-up event and the probe: two
        // elements.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("bt_upload_data", false);
        EventTracker.getInstance().track("501161", null, true);
        // An event recorded past the switch sends all that was stored before it.
        SensorsDataAPI.sharedInstance().trackEvent(EventType.TRACK, "probe", null, null, true);
        TestServer.await(() -> !testServer.server.uploads("/pushData/mobile").isEmpty());
        JSONArray events = new JSONArray(testServer.server.uploads("/pushData/mobile").get(0));
        assertEquals(2, events.length());
        assertEquals("501163", events.getJSONObject(0).getString("event"));
        assertEquals("probe", events.getJSONObject(1).getString("event"));
    }
}
