/*
 * Holds a Retrofit service that sends a phone number and a device id as query parameters; because
 * its @GET URL is absolute, Retrofit ignores the base URL for it.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import app.network.ApiManager;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RecordRepository {
    public RecordService api = ApiManager.instance.getRetrofit()
            .create(RecordService.class);

    public interface RecordService {
        @GET("https://records.example/aoqi20210415/mobile/record.jsonp")
        Call<Header<Boolean>> recordPhone(@Query("mobile") String phone,
                                          @Query("deviceId") String deviceId);
    }
}
