/*
 * Replaces two WallpaperManager methods: clear only counts its calls, and no live wallpaper is
 * ever reported as current.
 */
package app;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class of SDK 36 and cannot load on SDK
 * 35, so no code may touch WallpaperManager under it. This one stands in for it: no live wallpaper
 * is set, and it counts the clears. Use with {@code @Config(shadows = ShadowWallpaperManager.class)}.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    /**
     * Static, so the count adds up across tests unless one resets it.
     */
    public static int cleared;

    @Implementation
    protected void clear() {
        cleared++;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        // With null, f_2.setWallpaper picks the wallpaper_video.mp4 slot.
        return null;
    }
}
