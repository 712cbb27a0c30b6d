package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ResultCallback;

public class RecordCallback implements Callback<Header<Boolean>> {
    public final ResultCallback callback;

    public RecordCallback(RecordRepository repository,
                          ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<Header<Boolean>> call, Throwable t) {
        callback.onResult(null, t);
    }

    @Override
    public void onResponse(Call<Header<Boolean>> call,
                           Response<Header<Boolean>> response) {
        final Header<Boolean> header = response.body();
        if (header != null) {
            callback.onResult(header, null);
        } else {
            // A missing body becomes a throwable, so the callback always gets one non-null
            // argument. If the status text is null or empty (HTTP/2), the status code is used
            // instead, e.g. "Net error: 404".
            String msg = response.raw().message();
            if (msg == null || msg.isEmpty()) {
                msg = "Net error: " + response.raw().code();
            }
            callback.onResult(null, new Throwable(msg));
        }
    }
}
