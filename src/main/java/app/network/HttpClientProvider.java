package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

public final class HttpClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final HttpClientProvider INSTANCE = new
            HttpClientProvider();

    public HttpClientProvider() {
        super(0);
    }

    @Override
    public OkHttpClient invoke() {
        // A default client with no interceptors and OkHttp's default timeouts. Every service
        // shares it through the one Retrofit.
        return new OkHttpClient.Builder()
                .build();
    }
}
