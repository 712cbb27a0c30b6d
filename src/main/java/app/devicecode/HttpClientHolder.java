package app.devicecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ralsabex.trace.Tracer;
import ralsabex.trace.TraceListenerFactory;

public class HttpClientHolder {
    public OkHttpClient client;
    public Context context;

    @SuppressLint({"NewApi"})
    public HttpClientHolder(Context context) {
        // Tracer gets the context, channel and device code before the client is built. A null
        // garvobexId becomes the text "null" through string concatenation.
        this.context = context;
        Tracer.getInstance().context = context;
        Tracer.getInstance().channel = "" + PrefsUtil.getString(context, "garvobexId");

        String deviceCode = DeviceCode.getDeviceCode(context);
        Tracer.getInstance().sdkImei = deviceCode;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.eventListenerFactory(new TraceListenerFactory());
        builder.addInterceptor(new HostInterceptor());
        // In-memory store keyed by host, so every path of a host sends its cookies. loadForRequest
        // returns the stored list, or a new empty list when none is stored. saveFromResponse
        // replaces the list for that host. The store lives as long as the client.
        builder.cookieJar(new CookieJar() {
            public final ConcurrentHashMap<String, List<Cookie>> cache = new ConcurrentHashMap<>();
            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> list = cache.get(url.host());
                if (list == null) {
                    return new ArrayList<>();
                }
                return list;
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                cache.put(url.host(),list);
            }
        });
        builder.retryOnConnectionFailure(true);
        this.client = builder.build();

        new Handler(Looper.getMainLooper());
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.create();
    }




    /**
     * One shared holder that keeps a Context reference.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile HttpClientHolder instance;


}
