/*
 * Holds one call's event timestamps, its computed durations and the URL recorded at callStart.
 */
package ralsabex.model;

import java.util.HashMap;
import java.util.Map;

public class TraceData {
    public String sessionUrl;
    public Map<String, Long> events = new HashMap<>();
    public Map<String, Long> durations = new HashMap<>();
}
