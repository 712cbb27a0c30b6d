/*
 * Video view that keeps its SurfaceTexture and gives the player a Surface once the texture becomes
 * available.
 */
package com.jalsania.pjzc.tiantiwallpaper.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;

import com.yqritc.scalablevideoview.ScalableVideoView;

public final class PreviewVideoView extends ScalableVideoView {

    public SurfaceTexture surfaceTexture;

    public final SurfaceTexture getMSurfaceTexture() {
        return surfaceTexture;
    }

    public final void setMSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public PreviewVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface wraps the texture on each call. It reaches the player only if the player
        // already exists; otherwise only the texture is kept in surfaceTexture.
        Surface surface = new Surface(texture);
        setMSurfaceTexture(texture);
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }
}
