/*
 * Serializes writes to one shared EventWriter: each method holds this sink's lock while it
 * forwards a log string or a JSON array.
 */
package analytics.core;

import org.json.JSONArray;

public class EventSink {

    public final EventWriter writer;

    public EventSink(EventWriter writer) {
        this.writer = writer;
    }

    public synchronized void writeString(String log) {
        writer.writeString(log);
    }

    public synchronized void writeArray(JSONArray array) {
        writer.writeArray(array);
    }
}
