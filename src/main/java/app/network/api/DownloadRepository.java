/*
 * Creates, from the shared Retrofit, a service for the download-info endpoint, declared as a
 * suspending call that completes through the Continuation with the parsed Header.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.datasource.DownloadInfo;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import app.network.ApiManager;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public final class DownloadRepository {
    public final DownloadService api;

    public DownloadRepository() {
        super();
        api = ApiManager.instance.getRetrofit().create(DownloadService.class);
    }

    public interface DownloadService {

        @GET("/res/62/114")
        Object getDownloadInfo(Continuation<? super Header<DownloadInfo>> completion);
    }
}
