/*
 * Times selected OkHttp calls and uploads their phase durations. Each listener takes a fresh id at
 * callStart from a shared counter. The phase callbacks store elapsed-realtime stamps under event
 * names in that id's TraceData inside Tracer. callEnd or callFailed then turns the stamps into
 * eight named durations and posts them to LogUploader on the main thread. Only calls whose URL
 * contains one of three paths are stamped.
 */
package ralsabex.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.log.upload.LogUploader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ralsabex.util.ShareUtils;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ralsabex.model.EmptyRequest;
import ralsabex.model.QiniuEventData;
import ralsabex.model.TraceData;

public class TraceEventListener extends EventListener {

    /**
     * Set in callStart and read by every later callback of the same call; it is null until
     * callStart runs.
     */
    public String callId;

    /**
     * Stamps the event with SystemClock.elapsedRealtime, a monotonic millisecond clock, so
     * durations are unaffected by wall-clock changes. Other URLs store nothing, which later makes
     * uploadTrace return early on an empty map.
     */
    public final void recordEvent(String event, String url) {
        if (url.length() == 0) {
            return;
        }
        if (url.contains("/common/getAppChannelDefine") || url.contains("/login/getSession") || url.contains(
                "/index/index")) {
            TraceData trace = Tracer.getInstance().getTraceData(this.callId);
            trace.events.put(event, SystemClock.elapsedRealtime());
            // The URL is saved once, from callStart; every other event of the call passes the same
            // request URL.
            if (event.contentEquals("callStart")) {
                trace.sessionUrl = url;
                Logger.debug("saveurl");
            }
        }
    }

    /**
     * Shared by all listeners, so ids are unique across concurrent calls: the first call gets 0,
     * the next gets 1, and so on.
     */
    public static AtomicInteger callCounter = new AtomicInteger(0);

    @Override
    public void callEnd(Call call) {
        Logger.debug("callEnd");
        recordEvent("callEnd", call.request().url().toString());
        uploadTrace(true);
    }

    @Override
    public void callFailed(Call call, IOException e) {
        Logger.debug("callFailed");
        // A failed call stores its end under the callEnd name too, so the total time ttt is still
        // derived for it.
        recordEvent("callEnd", call.request().url().toString());
        uploadTrace(false);
    }

    @Override
    public void callStart(Call call) {
        this.callId = String.valueOf(callCounter.getAndIncrement());
        recordEvent("callStart", call.request().url().toString());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        Logger.debug("connectEnd");
        recordEvent("connectEnd", call.request().url().toString());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
                              IOException e) {
        // Records no stamp. If a retry follows, its connectStart overwrites the earlier one,
        // because events is keyed by name.
        Logger.debug("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        Logger.debug("connectStart");
        recordEvent("connectStart", call.request().url().toString());
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        Logger.debug("dnsEnd");
        recordEvent("dnsEnd", call.request().url().toString());
    }

    @Override
    public void dnsStart(Call call, String s) {
        Logger.debug("dnsStart");
        recordEvent("dnsStart", call.request().url().toString());
    }

    @Override
    public void requestBodyEnd(Call call, long l) {
        Logger.debug("requestBodyEnd");
        recordEvent("requestBodyEnd", call.request().url().toString());
    }

    @Override
    public void requestBodyStart(Call call) {
        Logger.debug("requestBodyStart");
        recordEvent("requestBodyStart", call.request().url().toString());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        Logger.debug("requestHeadersEnd");
        recordEvent("requestHeadersEnd", call.request().url().toString());
    }

    @Override
    public void requestHeadersStart(Call call) {
        Logger.debug("requestHeadersStart");
        recordEvent("requestHeadersStart", call.request().url().toString());
    }

    @Override
    public void responseBodyEnd(Call call, long l) {
        Logger.debug("responseBodyEnd");
        recordEvent("responseBodyEnd", call.request().url().toString());
    }

    @Override
    public void responseBodyStart(Call call) {
        Logger.debug("responseBodyStart");
        recordEvent("responseBodyStart", call.request().url().toString());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        Logger.debug("responseHeadersEnd");
        recordEvent("responseHeadersEnd", call.request().url().toString());
    }

    @Override
    public void responseHeadersStart(Call call) {
        Logger.debug("responseHeadersStart");
        recordEvent("responseHeadersStart", call.request().url().toString());
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        Logger.debug("secureConnectEnd");
        recordEvent("secureConnectEnd", call.request().url().toString());
    }

    @Override
    public void secureConnectStart(Call call) {
        Logger.debug("secureConnectStart");
        recordEvent("secureConnectStart", call.request().url().toString());
    }

    /**
     * Reads this call's TraceData. An id with no stamps, such as one for an untracked URL,
     * produces no upload.
     */
    public final void uploadTrace(boolean success) {
        TraceData trace = Tracer.getInstance().getTraceData(callId);
        Map<String, Long> events = trace.events;
        if (events.size() == 0) {
            Logger.debug("generateTraceData fx event map is null");
            return;
        }
        Map<String, Long> duration = trace.durations;
        // Each key pairs a start and an end event name, and getDuration receives the whole events
        // map. Results go into the same TraceData beside the raw stamps. Phases the call never
        // reached, such as TLS for plain HTTP, have no stamps in the map.
        duration.put("ttt", ShareUtils.getDuration(events, "callStart", "callEnd"));
        duration.put("dnst", ShareUtils.getDuration(events, "dnsStart", "dnsEnd"));
        duration.put("sslt", ShareUtils.getDuration(events, "secureConnectStart", "secureConnectEnd"));
        duration.put("cnnt", ShareUtils.getDuration(events, "connectStart", "connectEnd"));
        duration.put("sdt", ShareUtils.getDuration(events, "requestHeadersStart", "requestHeadersEnd"));
        duration.put("wtt", ShareUtils.getDuration(events, "requestBodyStart", "requestBodyEnd"));
        duration.put("rcvt", ShareUtils.getDuration(events, "responseHeadersStart", "responseHeadersEnd"));
        duration.put("eres", ShareUtils.getDuration(events, "responseBodyStart", "responseBodyEnd"));


        String sessionUrl = trace.sessionUrl;
        if (sessionUrl.contains("/login/getSession")) {

        } else if (sessionUrl.contains("/index/index")) {


        } else if (sessionUrl.contains("/common/getAppChannelDefine")) {

        }
        EmptyRequest emptyRequest = new EmptyRequest();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        // EmptyRequest has no fields, so this yields an empty JSON object, and the map parsed
        // below starts empty before putAll adds the durations.
        String emptyRequestJson = gsonBuilder.create().toJson(emptyRequest);
        GsonBuilder gsonBuilder2 = new GsonBuilder();
        Gson gson = gsonBuilder2.create();

        // MapTypeToken makes Gson return a mutable Map, which the following putAll requires.
        Map<String, Object> emptyRequestMap = gson.fromJson(emptyRequestJson, new MapTypeToken().getType());

        emptyRequestMap.putAll(duration);

        // Read now and captured by the runnable, which passes it to LogUploader when creating one.
        Context context = Tracer.getInstance().context;

        Handler handler = new Handler(Looper.getMainLooper());
        // On this path the upload runs on the main looper, so the lazy creation of
        // LogUploader.INSTANCE and the track call happen on that one thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (LogUploader.INSTANCE == null){
                    LogUploader.INSTANCE = new LogUploader(context);
                }
                LogUploader logUploader = LogUploader.INSTANCE;
                String parcelJson = new Gson().toJson(emptyRequestMap);
                try {
                    // A new QiniuEventData takes its time from the clock at this moment, and that
                    // time becomes its database key. sdkImei comes from Tracer, and the duration
                    // JSON goes into the content field.
                    QiniuEventData qiniuEventData = new QiniuEventData();
                    qiniuEventData.qiNiuData = parcelJson;
                    qiniuEventData.sdkImei = Tracer.getInstance().sdkImei;
                    logUploader.track(qiniuEventData);
                } catch (Exception ex) {
                    // Any exception from building or tracking the event is logged and dropped; the
                    // trace is not retried.
                    Logger.error("Data track is broken ,msg :" + ex.getLocalizedMessage());
                }
            }
        });
    }
}
