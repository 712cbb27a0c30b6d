/*
 * Shows a looping MP4 named wallpaper_video2.mp4 as a live wallpaper, logging under the
 * TTWallpaper2 tag. Engines are created by the service, and each keeps at most one MediaPlayer:
 * initPlayer replaces it whenever a surface appears or changes, and the surface-destroyed and
 * engine-destroyed callbacks release it. The new player must sit in the mediaPlayer field before
 * loadVideo runs, since loadVideo resets, loads and prepares the player held there. Stateless
 * singleton listeners begin playback once the player is prepared and rewind it on completion,
 * while visibility changes start or pause the current player if there is one.
 */
package com.jalsania.pjzc.tiantiwallpaper.livewallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;

public final class TTWallpaperService2 extends WallpaperService {
    public TTWallpaperService2() {
    }

    /**
     * A fresh engine per call, each with its own player field, so no MediaPlayer is shared between
     * engines.
     */
    public WallpaperService.Engine onCreateEngine() {
        Log.i("TTWallpaper2", "onCreateEngine");
        return (WallpaperService.Engine)(new TTWallpaperService2.VideoEngine());
    }

    public void onDestroy() {
        Log.i("TTWallpaper2", "onDestroy: " + this);
        super.onDestroy();
    }

    public final class VideoEngine extends WallpaperService.Engine {
        /**
         * Stays null until a surface exists and again after releasePlayer; each reader tests it
         * for null before use.
         */
        public MediaPlayer mediaPlayer;

        public VideoEngine() {
        }

        /**
         * Releasing the old player first keeps one live player per engine; when the holder is null
         * the player gets no output surface.
         */
        public final void initPlayer(SurfaceHolder holder) {
            this.releasePlayer();
            MediaPlayer player = new MediaPlayer();
            Surface surface;
            if (holder != null) {
                Surface holderSurface = holder.getSurface();
                surface = holderSurface;
            } else {
                surface = null;
            }

            player.setSurface(surface);
            // Assigned ahead of loadVideo, which works on this field and not on a parameter;
            // otherwise it would see the null left by releasePlayer and load nothing.
            this.mediaPlayer = player;
            player.setLooping(true);
            player.setOnPreparedListener((MediaPlayer.OnPreparedListener)TTWallpaperService2.VideoPreparedListener.instance);
            player.setOnCompletionListener((MediaPlayer.OnCompletionListener)TTWallpaperService2.VideoCompletionListener.instance);
            // Returning true tells MediaPlayer the error is handled, which stops it from also
            // calling the completion listener; the video is reloaded instead.
            player.setOnErrorListener((MediaPlayer.OnErrorListener)(new MediaPlayer.OnErrorListener() {
                public final boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("TTWallpaper", "Player error: " + what + " - " + extra);
                    TTWallpaperService2.VideoEngine.this.loadVideo();
                    return true;
                }
            }));
            this.loadVideo();
        }

        /**
         * Once the field is null, further calls do nothing, so surface destruction followed by
         * engine destruction releases the player only once.
         */
        public final void releasePlayer() {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.release();
                this.mediaPlayer = null;
            }

        }

        public final void loadVideo() {
            try {
                Object storageContext;
                // On API 24 (N) and above, the device-protected storage context is used so the
                // directory lies in storage that can be read before the first unlock.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    storageContext = TTWallpaperService2.this.createDeviceProtectedStorageContext();
                } else {
                    storageContext = (Context)TTWallpaperService2.this;
                }

                Context context = (Context)storageContext;

                StringBuilder builder = new StringBuilder();
                File filesDir = context.getExternalFilesDir((String)null);
                // When shared storage is unavailable, getExternalFilesDir returns null and the
                // internal files directory is used, giving <dir>/wallpaper_video2.mp4 in both
                // cases.
                if (filesDir == null) {
                    filesDir = context.getFilesDir();
                }
                String filePath = builder.append(filesDir.getAbsolutePath()).append("/wallpaper_video2.mp4").toString();

                // reset returns the player to Idle, where setDataSource is allowed, and prepare
                // needs a data source already set, so reset, setDataSource and prepare must run in
                // that order.
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.reset();
                }

                MediaPlayer sourcePlayer = this.mediaPlayer;
                if (sourcePlayer != null) {
                    sourcePlayer.setDataSource(context, Uri.fromFile(new File(filePath)));
                }

                MediaPlayer preparingPlayer = this.mediaPlayer;
                if (preparingPlayer != null) {
                    // Synchronous: it returns only when the file has been parsed, and an absent or
                    // unreadable file raises IOException here or in setDataSource.
                    preparingPlayer.prepare();
                }
            } catch (IOException e) {
                // The IOException passes out of loadVideo unchanged and undeclared, reaching
                // whichever callback called it.
                throw sneakyThrow(e);
            }

        }

        public void onDestroy() {
            this.releasePlayer();
            super.onDestroy();
        }

        /**
         * Each change of size or format discards the running player, losing its playback position,
         * and starts over on the holder's surface.
         */
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Log.i("TTWallpaper2", "onSurfaceChanged: " + this);
            this.initPlayer(holder);
        }

        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.i("TTWallpaper2", "onSurfaceCreated");
            this.initPlayer(holder);
        }

        /**
         * Releasing here stops the player from holding a surface that is going away.
         */
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            Log.i("TTWallpaper2", "onSurfaceDestroyed: " + this);
            this.releasePlayer();
        }

        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            Log.i("TTWallpaper2", "onSurfaceRedrawNeeded: " + this);
        }

        /**
         * If no player exists yet, as before the first surface, this call changes nothing.
         */
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            MediaPlayer player;
            if (visible) {
                player = this.mediaPlayer;
                if (player != null) {
                    player.start();
                }
            } else {
                player = this.mediaPlayer;
                if (player != null) {
                    player.pause();
                }
            }

        }

        // Rethrows a checked exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Being stateless, one shared instance is used by all players of all engines; it rewinds to
     * the start and resumes playback.
     */
    public static final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        public static final TTWallpaperService2.VideoCompletionListener instance;

        public final void onCompletion(MediaPlayer player) {
            player.seekTo(0);
            player.start();
        }

        static {
            TTWallpaperService2.VideoCompletionListener listener = new TTWallpaperService2.VideoCompletionListener();
            instance = listener;
        }
    }

    public static final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        public static final TTWallpaperService2.VideoPreparedListener instance;

        /**
         * Crop-to-fit scaling covers the entire surface at the video's own aspect ratio, trimming
         * any part that extends past the edges.
         */
        public final void onPrepared(MediaPlayer player) {
            try {
                // An exception is sent to
                // Bugly, and start still runs.
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }

            player.start();
        }

        static {
            TTWallpaperService2.VideoPreparedListener listener = new TTWallpaperService2.VideoPreparedListener();
            instance = listener;
        }
    }

}
