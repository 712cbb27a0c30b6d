package app.devicecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import g.f.b.l;

import i.n;
import i.o;
import i.v;
import i.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ralsabex.trace.Tracer;
import ralsabex.trace.TraceEventListener;
import ralsabex.trace.TraceListenerFactory;

public class HttpClientHolder {
    public z client;
    public Context context;

    @SuppressLint({"NewApi"})
    public HttpClientHolder(Context context) {
        // Tracer gets the context, channel and device code before the client is built. A null
        // garvobexId becomes the text "null" through string concatenation.
        this.context = context;
        Tracer.getInstance().context = context;
        Tracer.getInstance().channel = "" + PrefsUtil.getValue(context, "garvobexId");

        String deviceCode = DeviceCode.getDeviceCode(context);
        Tracer.getInstance().sdkImei = deviceCode;
        z.b builder = new z.b();
        AtomicInteger requestCount = TraceEventListener.callCounter;
        builder.f = new TraceListenerFactory();
        // In-memory store keyed by url. a returns the stored list, or a new empty list when none
        // is stored. b replaces the list for that url. The store lives as long as the client.
        builder.h = new o() {
            public final HashMap<v, List<n>> cache = new HashMap<>();
            @Override
            public List<n> a(v url) {
                List<n> list = cache.get(url);
                if (list == null) {
                    return new ArrayList<>();
                }
                return list;
            }

            @Override
            public void b(v url, List<n> list) {
                cache.put(url,list);
            }
        };
        builder.r_2 = true;
        this.client = new z(builder);

        new Handler(Looper.getMainLooper());
        l cachingControlInterceptor = new l();
        cachingControlInterceptor.i = false;
        cachingControlInterceptor.a();
    }




    /**
     * One shared holder that keeps a Context reference.
     */
    @SuppressLint("StaticFieldLeak")
    public static HttpClientHolder instance;


}
