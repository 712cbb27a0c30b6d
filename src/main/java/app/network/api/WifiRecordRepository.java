/*
 * Holds a Retrofit service that reports a wifi state string and a device id as query parameters to
 * an absolute URL, so the base URL is not used.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import app.network.ApiManager;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class WifiRecordRepository {
    public WifiRecordService api = ApiManager.instance.getRetrofit().create(WifiRecordService.class);

    public interface WifiRecordService {
        @GET("https://records.example/aoqi20210415/wifi/record.jsonp")
        Call<Header<Boolean>> recordWifi(@Query("wifiState") String wifiState,
                                         @Query("deviceId") String deviceId);
    }
}
