/*
 * Marks the video as prepared, starts playback only if the activity is resumed, and sets
 * centre-crop scaling on the video view, forcing a redraw.
 */
package app.wallpaper.listener;

import android.media.MediaPlayer;
import android.util.Log;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;
import com.yqritc.scalablevideoview.ScalableType;

/**
 * 视频准备完成的监听器
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MainActivity activity;

    public VideoPreparedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set even when the activity is not resumed, so the completion listener will loop the
        // video once it plays.
        activity.videoPrepared = true;

        if (activity.isResumed) {
            Log.d("SetWallpaper", "Video start.");
            activity.mainBinding.videoView.player.start();
        }

        // Scaling is applied whether or not playback started here.
        activity.mainBinding.videoView.setScalableType(ScalableType.CENTER_CROP);
        activity.mainBinding.videoView.invalidate(); // 强制重绘
    }
}
