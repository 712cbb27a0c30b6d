/*
 * Fetches the remote configuration asynchronously and keeps the latest one in config, which
 * ConfigCallback fills before notifying the caller; creating instance also builds the shared
 * Retrofit service.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import app.network.ApiManager;
import app.network.ResultCallback;

import retrofit2.Call;
import retrofit2.http.GET;

public class ConfigRepository {
   public BaseConfig config;

   public static ConfigRepository instance = new ConfigRepository();

   public ConfigService configService = ApiManager.instance.getRetrofit()
           .create(ConfigService.class);

   public void fetchConfig(ResultCallback<Header<BaseConfig>> callback) {
      configService.fetchConfig().enqueue(new ConfigCallback(this, callback));
   }

   public interface ConfigService {
      /**
       * The leading slash makes the path resolve from the base URL's host root.
       */
      @GET("/res/59/111")
      Call<Header<BaseConfig>> fetchConfig();
   }
}
