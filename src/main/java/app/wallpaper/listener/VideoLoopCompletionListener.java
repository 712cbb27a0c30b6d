/*
 * Restarts playback from the beginning each time the video finishes, but only while the activity
 * marks the video as prepared.
 */
package app.wallpaper.listener;

import android.media.MediaPlayer;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

/**
 * 视频播放完成后从头循环播放
 */
public final class VideoLoopCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MainActivity activity;

    public VideoLoopCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After an error reset videoPrepared is false, and seeking a player in that state would be
        // an error.
        if (activity.videoPrepared) {
            // Video completed, loop.
            activity.mainBinding.videoView.player.seekTo(0);
            activity.mainBinding.videoView.player.start();
        }
    }
}
