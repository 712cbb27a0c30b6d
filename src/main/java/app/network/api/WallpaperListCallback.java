/*
 * Adapts Retrofit's callback for a wallpaper page to ResultCallback: network or parsing failures
 * pass only the throwable, and any HTTP response passes its body with a null throwable, that body
 * being null when Retrofit has no successful one.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Page;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ResultCallback;

public final class WallpaperListCallback implements Callback<Header<Page<List<Wallpaper>>>> {
    public final ResultCallback callback;

    public WallpaperListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<Header<Page<List<Wallpaper>>>> call, Throwable t) {
        callback.onResult(null, t);
    }

    @Override
    public void onResponse(Call<Header<Page<List<Wallpaper>>>> call, Response<Header<Page<List<Wallpaper>>>> response) {
        callback.onResult(response.body(), null);
    }
}
