/*
 * Suspending Retrofit call to an absolute time URL, bypassing the base URL and returning a
 * ServerTime.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.datasource.ServerTime;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface ServerTimeService {
    @GET("https://records.example/time.action")
    Object getServerTime(Continuation<? super ServerTime> completion);
}
