/*
 * A Runnable that calls the activity's refreshWallpaper; VideoErrorListener posts it so the
 * refresh runs after the error callback has returned.
 */
package app.wallpaper.listener;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

public final class RefreshActivityRunnable implements Runnable {

    public final MainActivity activity;

    public RefreshActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.refreshWallpaper();
    }
}
