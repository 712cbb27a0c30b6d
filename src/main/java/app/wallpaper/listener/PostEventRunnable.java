/*
 * A Runnable that starts a config request through ConfigRepository's service and sends the
 * response to a ConfigCallback that holds the repository and the activity.
 */
package app.wallpaper.listener;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.network.api.ConfigRepository;
import app.network.api.ConfigCallback;

public final class PostEventRunnable implements Runnable {

    public final MainActivity activity;

    public PostEventRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        ConfigRepository repository = ConfigRepository.instance;
        repository.configService.fetchConfig().enqueue(new ConfigCallback(repository, activity));
    }
}
