/*
 * Queues analytics events on one worker thread: trackEvent builds the event JSON on the caller's
 * thread, then the worker inserts it as a row under eventsUri and, for an immediate event, runs
 * upload. upload reads every stored row in _id order into one array, posts it to serverUrl with
 * OkHttp and deletes rows up to the last posted _id only when the response succeeds. Rows that
 * fail to upload stay in place and are sent with the next immediate event.
 */
package analytics.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's analytics core: it stores each event through SensorsDataContentProvider and uploads
 * the stored events to its server URL, at once for an event tracked immediately (the others go
 * with the next upload), deleting the rows the server took.
 */
public class SensorsDataAPI {

    /**
     * One instance per application context.
     */
    public static final Map<Context, SensorsDataAPI> instances = new HashMap<>();

    public enum DebugMode {
        DEBUG_OFF
    }

    public final Context context;
    public final String serverUrl;
    public final Uri eventsUri;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single thread runs inserts and uploads one at a time in the order they were queued, so an
     * upload always sees every event queued before it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public SensorsDataAPI(Context context, String serverUrl, String configureUrl, String vtrackUrl, DebugMode debugMode) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.eventsUri = Uri.parse("content://" + context.getPackageName() + ".db.SensorsDataContentProvider/events");
    }

    /**
     * The shared instance, or null before one is created.
     */
    public static SensorsDataAPI sharedInstance() {
        synchronized (instances) {
            // With several entries this returns whichever value the HashMap iterates first; with
            // one entry, that entry.
            return instances.isEmpty() ? null : instances.values().iterator().next();
        }
    }

    public void track(String eventName, JSONObject properties, boolean immediately) {
        trackEvent(EventType.TRACK, eventName, properties, null, immediately);
    }

    public void trackEvent(EventType type, String eventName, JSONObject properties, String originalId, boolean immediately) {
        final JSONObject event = new JSONObject();
        try {
            // TRACK becomes "track"; Locale.ROOT keeps the lowercasing independent of the device
            // language.
            event.put("type", type.name().toLowerCase(Locale.ROOT));
            event.put("event", eventName);
            // "time" is when track was called, while created_at below is when the worker stored
            // the row.
            event.put("time", System.currentTimeMillis());
            event.put("properties", properties != null ? properties : new JSONObject());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The content provider and the network are touched only on the worker, never on the
        // calling thread.
        worker.execute(() -> {
            ContentValues values = new ContentValues();
            values.put("data", event.toString());
            values.put("created_at", System.currentTimeMillis());
            context.getContentResolver().insert(eventsUri, values);
            if (immediately) {
                // The upload runs right after this insert on the same thread, so it includes this
                // event and every earlier stored one.
                upload();
            }
        });
    }

    /**
     * Posts every stored event as one JSON array; the rows are deleted once the server answers
     * with success.
     */
    private void upload() {
        JSONArray events = new JSONArray();
        long lastId = -1;
        // Sorting by _id means the last row read holds the largest id, which becomes lastId.
        try (Cursor cursor = context.getContentResolver().query(eventsUri, new String[]{"_id", "data"}, null, null, "_id")) {
            while (cursor != null && cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                events.put(new JSONObject(cursor.getString(1)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // An empty table, or a null cursor, leaves lastId at -1, and no request is sent.
        if (lastId < 0) {
            return;
        }
        Request request = new Request.Builder().url(serverUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), events.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                // Deleting by "_id <= lastId" removes only the rows that were posted; for example,
                // if rows 1 to 5 were sent, a row 6 stays for the next upload.
                context.getContentResolver().delete(eventsUri, "_id <= ?", new String[]{String.valueOf(lastId)});
            }
        } catch (IOException e) {
            // Both an IOException and a non-success response leave the rows in the table.
            Log.w("BtOneSDK", "analytics upload failed, kept for the next one: " + e.getMessage());
        }
    }
}
