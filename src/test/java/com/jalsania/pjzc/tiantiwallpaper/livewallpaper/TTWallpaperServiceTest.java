/*
 * Checks the manifest declarations of the live wallpaper services and the playback lifecycle of
 * TTWallpaperService's video engine. The engine plays wallpaper_video.mp4 from device-protected
 * external storage, the same slot the chooser fills. The test writes a one-byte file there and
 * gives the shadow player a duration for that source so preparing it can succeed. Surface and
 * visibility callbacks then start and pause playback, and preparing completes on the main looper.
 */
package com.jalsania.pjzc.tiantiwallpaper.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.jalsania.pjzc.aqwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTWallpaperServiceTest {

    @Test
    public void servicesAreDeclaredAndPlayTheirFileWhileVisible() throws Exception {
        // The system binds the services that the manifest declares for it.
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Two services answer the wallpaper interface. Each must require the bind permission and
        // point at the same wallpaper XML.
        assertEquals(2, services.size());
        for (ResolveInfo info : services) {
            assertEquals("android.permission.BIND_WALLPAPER", info.serviceInfo.permission);
            assertEquals(R.xml.wallpaper, info.serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));
        }

        TTWallpaperService service = Robolectric.buildService(TTWallpaperService.class).create().get();
        Context storage = service.createDeviceProtectedStorageContext();
        File video = new File(storage.getExternalFilesDir(null), "wallpaper_video.mp4");
        Files.write(video.toPath(), new byte[] {1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(storage, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a device, a released player throws when it is used.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        TTWallpaperService.VideoEngine engine = (TTWallpaperService.VideoEngine) service.onCreateEngine();

        engine.onSurfaceCreated(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.mediaPlayer.isPlaying());
        engine.onVisibilityChanged(false);
        assertFalse(engine.mediaPlayer.isPlaying());

        // A destroyed and recreated surface must bring up a working player again. Visibility is
        // restored before the new surface so that playback can start.
        engine.onSurfaceDestroyed(null);
        engine.onVisibilityChanged(true);
        engine.onSurfaceCreated(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.mediaPlayer.isPlaying());
    }
}
