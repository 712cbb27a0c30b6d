/*
 * Stand-in for ScalableVideoView of the ScalableVideoView library (com.yqritc.scalablevideoview),
 * which no Maven registry serves: a TextureView that plays a video through its own MediaPlayer
 * and can crop the frame to fill the view. Only the members the app calls, written from its
 * callers (the preview screen's video view and its listeners).
 */
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /** The view's player: null until initializeMediaPlayer, and again once the view is detached. */
    public MediaPlayer player;
    private ScalableType scalableType;
    private Surface surface;

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Makes the player, or resets it to idle, so that a data source can be set next. */
    public void initializeMediaPlayer() {
        if (player != null) {
            player.reset();
            return;
        }
        player = new MediaPlayer();
        player.setOnVideoSizeChangedListener(this);
        setSurfaceTextureListener(this);
        if (isAvailable()) {
            setSurface(getSurfaceTexture());
        }
    }

    /** Prepares the data source set on the player; a null listener keeps the one already set. */
    public void prepareAsync(MediaPlayer.OnPreparedListener listener) {
        if (listener != null) {
            player.setOnPreparedListener(listener);
        }
        player.prepareAsync();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        scaleVideo(player.getVideoWidth(), player.getVideoHeight());
    }

    /** A TextureView stretches the frame to the view: CENTER_CROP undoes that and scales by the larger ratio. */
    private void scaleVideo(int videoWidth, int videoHeight) {
        if (scalableType != ScalableType.CENTER_CROP || videoWidth == 0 || videoHeight == 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = (float) getWidth() / videoWidth;
        float sy = (float) getHeight() / videoHeight;
        float scale = Math.max(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(scale / sx, scale / sy, getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        scaleVideo(width, height);
    }

    /** Plays onto the texture, releasing the surface of an earlier one. */
    private void setSurface(SurfaceTexture texture) {
        if (surface != null) {
            surface.release();
        }
        surface = texture == null ? null : new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        setSurface(texture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (player != null) {
            scaleVideo(player.getVideoWidth(), player.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
