/*
 * Finishes setting up the preview once the player is prepared. It marks video as playing, starts
 * playback only if the page is resumed, and applies center-crop scaling.
 */
package app.wallpaper;

import android.media.MediaPlayer;
import android.util.Log;

import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SetWallpaperActivity activity;

    public VideoPreparedListener(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        SetWallpaperActivity setWallpaperActivity = this.activity;
        // Set before the resumed check, so a prepared but paused page still counts as playing.
        setWallpaperActivity.videoPlaying = true;
        if (setWallpaperActivity.resumed) {
            Log.d("SetWallpaper", "Video start.");
            setWallpaperActivity.binding.videoView.player.start();
        }
        setWallpaperActivity.binding.videoView.setScalableType(com.yqritc.scalablevideoview.ScalableType.CENTER_CROP);
        // Redraws the view so the new scale type is shown.
        setWallpaperActivity.binding.videoView.invalidate();
    }
}
