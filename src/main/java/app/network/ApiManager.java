/*
 * Holds the shared networking objects as lazy singletons: the base URL, the OkHttp client and
 * Retrofit. Each is built by its provider on its first getValue call, so every repository reuses
 * one Retrofit.
 */
package app.network;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Api manager
 */
public final class ApiManager {
    /**
     * Instance of manager
     */
    public static final ApiManager instance = new ApiManager();
    public static final Lazy<String> baseUrl = LazyKt.lazy(BaseUrlProvider.INSTANCE);

    public static final Lazy<OkHttpClient> httpClient = LazyKt.lazy(HttpClientProvider.INSTANCE);

    public static final Lazy<Retrofit> retrofit = LazyKt.lazy(RetrofitFactory.INSTANCE);

    /**
     * Returns the shared Retrofit instance.
     */
    public Retrofit getRetrofit() {
        return retrofit.getValue();
    }
}
