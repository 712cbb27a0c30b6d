/*
 * Builds the single Retrofit behind ApiManager.retrofit from the lazy base URL, a Gson converter
 * and the shared OkHttp client, so every service created from it shares host, parsing and
 * interceptor.
 */
package app.network;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory extends Lambda<Retrofit> implements Function0<Retrofit> {

    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    public RetrofitFactory() {
        super(0);
    }

    @Override
    public Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();

        // Reading the other lazies here means the first Retrofit access also creates the URL and
        // client.
        builder.baseUrl(ApiManager.baseUrl.getValue());

        builder.addConverterFactory(GsonConverterFactory.create(
                new Gson()
        ));

        builder.client(ApiManager
                .httpClient.getValue());

        return builder.build();
    }
}
