/*
 * Ignores the result and exception it receives. If ConfigRepository already holds a config, it
 * wraps it in a Header and passes it to the activity; otherwise it asks the repository to fetch
 * the config for the activity.
 */
package app.wallpaper.listener;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import app.network.ResultCallback;
import app.network.api.ConfigRepository;

public final class HeaderResultCallback implements ResultCallback {

    public final MainActivity activity;

    public HeaderResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Throwable exception) {
        if (ConfigRepository.instance.config != null) {
            BaseConfig config = ConfigRepository.instance.config;
            // Only data is set on the header; its other fields keep their defaults.
            Header<BaseConfig> header = new Header<>();
            header.data = config;
            activity.onConfigLoaded(header);
        } else {
            ConfigRepository.instance.fetchConfig(activity);
        }
    }
}
