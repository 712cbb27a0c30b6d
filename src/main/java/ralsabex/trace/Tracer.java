/*
 * Lazily created holder for the context and sdkImei that TraceEventListener reads when uploading,
 * and for per-call TraceData keyed by callId.
 */
package ralsabex.trace;

import android.content.Context;

import ralsabex.model.TraceData;

import java.util.HashMap;
import java.util.Map;

/**
 * 收集参数器工具类
 */
public class Tracer {

    public String sdkImei;


    public static Tracer getInstance() {
        if (instance == null) {
            instance = new Tracer();
        }
        return instance;
    }

    public static Tracer instance;

    public Map<String, TraceData> traces;

    /**
     * Returns the stored entry for callId, or creates and stores an empty one, so repeated calls
     * with one id share a single TraceData.
     */
    public TraceData getTraceData(String callId) {
        if (traces == null) {
            traces = new HashMap<>();
        }
        TraceData traceData;
        if (traces.containsKey(callId)) {
            traceData = traces.get(callId);
        } else {
            traceData = new TraceData();
            traces.put(callId, traceData);
        }
        return traceData;
    }



    public Context context;
    public String channel;
}
