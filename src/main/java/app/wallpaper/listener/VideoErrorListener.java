/*
 * On a playback error, logs the two codes, resets the player, marks the video as not prepared, and
 * posts a wallpaper refresh to a Handler on the current thread.
 */
package app.wallpaper.listener;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final MainActivity activity;

    public VideoErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("SetWallpaperAct", "VideoView has error: " + what + ", " + extra);
        activity.mainBinding.videoView.player.reset();
        // Clearing videoPrepared keeps VideoLoopCompletionListener from restarting the reset
        // player.
        activity.videoPrepared = false;
        // Refresh.
        final Handler handler = new Handler();
        handler.post(new RefreshActivityRunnable(activity));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
