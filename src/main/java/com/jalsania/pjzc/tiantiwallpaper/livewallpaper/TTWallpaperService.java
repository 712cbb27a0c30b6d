/*
 * Plays a looping MP4 from the app's files directory as a live wallpaper. The service creates
 * engines; each engine owns at most one MediaPlayer, which initPlayer rebuilds whenever the
 * surface is created or changed, and which is released when the surface or the engine is
 * destroyed. initPlayer must store the new player in the mediaPlayer field before calling
 * loadVideo, because loadVideo resets, points and prepares whatever that field holds. Shared
 * stateless listeners start playback on preparation and restart it on completion, and visibility
 * changes start or pause whatever player exists at that moment.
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

public final class TTWallpaperService extends WallpaperService {
    public TTWallpaperService() {
    }

    /**
     * Each call builds a new engine with its own player field, so engines never share a
     * MediaPlayer.
     */
    public WallpaperService.Engine onCreateEngine() {
        Log.i("TTWallpaper", "onCreateEngine");
        return (WallpaperService.Engine)(new TTWallpaperService.VideoEngine());
    }

    public void onDestroy() {
        Log.i("TTWallpaper", "onDestroy: " + this);
        super.onDestroy();
    }

    public final class VideoEngine extends WallpaperService.Engine {
        /**
         * Null before the first surface arrives and after releasePlayer; every method that reads
         * it checks for null first.
         */
        public MediaPlayer mediaPlayer;

        public VideoEngine() {
        }

        /**
         * The earlier player is released first, so an engine keeps at most one live player; a null
         * holder leaves the new player with no output surface.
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
            // Stored before loadVideo runs, because loadVideo reads this field rather than taking
            // a parameter; after releasePlayer it would otherwise find null and load nothing.
            this.mediaPlayer = player;
            player.setLooping(true);
            player.setOnPreparedListener((MediaPlayer.OnPreparedListener)TTWallpaperService.VideoPreparedListener.instance);
            player.setOnCompletionListener((MediaPlayer.OnCompletionListener)TTWallpaperService.VideoCompletionListener.instance);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener; the file is loaded again instead.
            player.setOnErrorListener((MediaPlayer.OnErrorListener)(new MediaPlayer.OnErrorListener() {
                public final boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("TTWallpaper", "Player error: " + what + " - " + extra);
                    TTWallpaperService.VideoEngine.this.loadVideo();
                    return true;
                }
            }));
            this.loadVideo();
        }

        /**
         * A second call finds the field null and does nothing, so this can run both from
         * onSurfaceDestroyed and from onDestroy.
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
                // From API 24 (N) the device-protected storage context is used, so the directory
                // resolves to storage readable before the user first unlocks the device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    storageContext = TTWallpaperService.this.createDeviceProtectedStorageContext();
                } else {
                    storageContext = (Context)TTWallpaperService.this;
                }

                Context context = (Context)storageContext;
                StringBuilder builder = new StringBuilder();
                File filesDir = context.getExternalFilesDir((String)null);
                // getExternalFilesDir returns null when shared storage is unavailable, and the
                // internal files directory is used instead; either way the path becomes
                // <dir>/wallpaper_video.mp4.
                if (filesDir == null) {
                    filesDir = context.getFilesDir();
                }
                String filePath = builder.append(filesDir.getAbsolutePath()).append("/wallpaper_video.mp4").toString();
                MediaPlayer player = this.mediaPlayer;
                // reset puts the player back in the Idle state, which setDataSource requires, and
                // prepare is only valid after a data source is set, so these three steps must keep
                // this order.
                if (player != null) {
                    player.reset();
                }

                player = this.mediaPlayer;
                if (player != null) {
                    player.setDataSource(context, Uri.fromFile(new File(filePath)));
                }

                player = this.mediaPlayer;
                if (player != null) {
                    // Blocks until the file is parsed; a missing or unreadable file surfaces as an
                    // IOException here or in setDataSource.
                    player.prepare();
                }
            } catch (IOException e) {
                // The IOException leaves loadVideo unwrapped, so the surface callbacks and the
                // error listener receive it as an undeclared exception.
                throw sneakyThrow(e);
            }

        }

        public void onDestroy() {
            this.releasePlayer();
            super.onDestroy();
        }

        /**
         * Every size or format change throws away the current player and its playback position and
         * builds a new one on the holder's surface.
         */
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Log.i("TTWallpaper", "onSurfaceChanged: " + this);
            this.initPlayer(holder);
        }

        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.i("TTWallpaper", "onSurfaceCreated");
            this.initPlayer(holder);
        }

        /**
         * The player is released here so it no longer holds the surface that is being torn down.
         */
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            Log.i("TTWallpaper", "onSurfaceDestroyed: " + this);
            this.releasePlayer();
        }

        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            Log.i("TTWallpaper", "onSurfaceRedrawNeeded: " + this);
        }

        /**
         * With no player yet, for example before any surface exists, a visibility change has no
         * effect.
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
     * Holds no state, so the single shared instance serves every player of every engine; it seeks
     * back to the first frame and plays again.
     */
    public static final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        public static final TTWallpaperService.VideoCompletionListener instance;

        public final void onCompletion(MediaPlayer player) {
            player.seekTo(0);
            player.start();
        }

        static {
            TTWallpaperService.VideoCompletionListener listener = new TTWallpaperService.VideoCompletionListener();
            instance = listener;
        }
    }

    public static final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        public static final TTWallpaperService.VideoPreparedListener instance;

        /**
         * Crop-to-fit scaling fills the whole surface while keeping the video's aspect ratio,
         * cutting off whatever overflows the edges.
         */
        public final void onPrepared(MediaPlayer player) {
            try {
                // A failure
                // here is reported to Bugly, and playback still starts.
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }

            player.start();
        }

        static {
            TTWallpaperService.VideoPreparedListener listener = new TTWallpaperService.VideoPreparedListener();
            instance = listener;
        }
    }

}
