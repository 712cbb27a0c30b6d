/*
 * Forwards a paged wallpaper result to a ResultCallback without inspecting it: failures arrive as
 * (null, throwable) and responses as (body, null), where body is null for non-2xx statuses, so
 * callers must check both arguments.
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

public final class WallpaperPageCallback implements Callback<Header<Page<List<Wallpaper>>>> {
    public final ResultCallback callback;

    public WallpaperPageCallback(ResultCallback callback) {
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
