/*
 * Callback for the wifi record request: a failure prints its stack trace, and nothing is passed on
 * to any caller.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WifiRecordCallback implements Callback<Header<Boolean>> {
    public WifiRecordCallback(WifiRecordRepository repository) {
    }

    @Override
    public void onFailure(Call<Header<Boolean>> call, Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onResponse(Call<Header<Boolean>> call, Response<Header<Boolean>> response) {

    }
}
