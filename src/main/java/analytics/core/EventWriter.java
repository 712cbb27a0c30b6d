/*
 * Declares two write targets: one string at a time, or a whole JSONArray at once.
 */
package analytics.core;

import org.json.JSONArray;

/**
 * Where an EventSink writes: a log line or a batch of events.
 */
public interface EventWriter {

    void writeString(String log);

    void writeArray(JSONArray array);
}
