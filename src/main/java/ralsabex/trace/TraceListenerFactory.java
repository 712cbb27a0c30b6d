/*
 * Gives each OkHttp call its own TraceEventListener, so the callId field stays per call.
 */
package ralsabex.trace;

import okhttp3.Call;
import okhttp3.EventListener;

public final class TraceListenerFactory implements EventListener.Factory {

    @Override
    public EventListener create(Call call) {
        return new TraceEventListener();
    }
}
