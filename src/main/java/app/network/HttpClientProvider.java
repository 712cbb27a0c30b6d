package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.devicecode.HostInterceptor;

import okhttp3.OkHttpClient;

public final class HttpClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final HttpClientProvider INSTANCE = new
            HttpClientProvider();

    public HttpClientProvider() {
        super(0);
    }

    @Override
    public OkHttpClient invoke() {
        // OkHttp's default timeouts; its one interceptor sends each request to the host that
        // HostConfig chooses. Every service shares it through the one Retrofit.
        return new OkHttpClient.Builder()
                .addInterceptor(new HostInterceptor())
                .build();
    }
}
