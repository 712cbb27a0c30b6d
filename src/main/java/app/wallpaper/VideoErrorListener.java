/*
 * Recovers the set-wallpaper preview after a MediaPlayer error. It logs the codes, resets the
 * player, marks video as not playing, then loads the file at viewModel.imagePath again and
 * prepares it asynchronously. An IOException while loading is only printed, leaving the player
 * reset and videoPlaying false.
 */
package app.wallpaper;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final SetWallpaperActivity activity;

    public VideoErrorListener(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        SetWallpaperActivity setWallpaperActivity = this.activity;
        Objects.requireNonNull(setWallpaperActivity);
        Log.e("SetWallpaperAct", "VideoView has error: " + what + ", " + extra);
        setWallpaperActivity.binding.videoView.player.reset();
        // Clearing this stops LoopCompletionListener from restarting the failed player;
        // VideoPreparedListener sets it again if the reload gets prepared.
        setWallpaperActivity.videoPlaying = false;
        try {
            com.yqritc.scalablevideoview.ScalableVideoView videoView = setWallpaperActivity.binding.videoView;
            // imagePath is set by WallpaperPathObserver; a null path makes new File throw, and
            // only IOException is caught.
            Uri uri = Uri.fromFile(new File(setWallpaperActivity.viewModel.imagePath));
            videoView.initializeMediaPlayer();
            videoView.player.setDataSource(setWallpaperActivity, uri);
            setWallpaperActivity.binding.videoView.prepareAsync(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener for it.
        return true;
    }
}
