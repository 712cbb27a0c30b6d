/*
 * Loops the set-wallpaper preview video: each time playback completes, it restarts from the start.
 */
package app.wallpaper;

import android.media.MediaPlayer;

import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SetWallpaperActivity activity;

    public LoopCompletionListener(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SetWallpaperActivity setWallpaperActivity = this.activity;
        // videoPlaying is cleared by VideoErrorListener and set by VideoPreparedListener, so a
        // player that failed is not restarted here until it is prepared again.
        if (setWallpaperActivity.videoPlaying) {
            setWallpaperActivity.binding.videoView.player.seekTo(0);
            setWallpaperActivity.binding.videoView.player.start();
        }
    }
}
