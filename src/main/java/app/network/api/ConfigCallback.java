/*
 * Retrofit callback for the config request: on a response it caches the body's data in the owning
 * ConfigRepository before forwarding the whole Header, and on failure it forwards only the
 * throwable.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ResultCallback;

public class ConfigCallback implements Callback<Header<BaseConfig>> {
    public final ConfigRepository repository;
    public final ResultCallback callback;

    public ConfigCallback(ConfigRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<Header<BaseConfig>> call, Throwable t) {
        callback.onResult(null, t);
    }

    @Override
    public void onResponse(Call<Header<BaseConfig>> call, Response<Header<BaseConfig>> response) {
        final Header<BaseConfig> header = response.body();
        // Retrofit gives a null body for non-2xx responses; then the cached config keeps its old
        // value and the caller receives two nulls.
        if (header != null) {
            this.repository.config = header.data;
        }
        callback.onResult(header, null);
    }
}
