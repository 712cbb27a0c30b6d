/*
 * Computes the time between two named timestamps kept in one map.
 */
package ralsabex.util;

import java.util.Map;

public class ShareUtils {

    /**
     * Milliseconds from the start event to the end event; 0 when either was not recorded.
     */
    public static Long getDuration(Map<String, Long> events, String startKey, String endKey) {
        Long start = events.get(startKey);
        Long end = events.get(endKey);
        // Example: start 1000 and end 3500 give 2500; an end before its start gives a negative
        // value.
        return start == null || end == null ? 0L : end - start;
    }
}
