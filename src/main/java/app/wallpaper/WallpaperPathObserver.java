/*
 * Keeps viewModel.imagePath in step with the observed wallpaper by looking up that wallpaper's
 * downloaded file path by id.
 */
package app.wallpaper;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;
import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

import androidx.lifecycle.Observer;

public final class WallpaperPathObserver implements Observer<Object> {
    public final SetWallpaperActivity activity;

    public WallpaperPathObserver(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SetWallpaperActivity setWallpaperActivity = this.activity;
        // A null value throws at getId; whatever the lookup returns for the id, null included, is
        // stored.
        Wallpaper wallpaper = (Wallpaper) obj;
        // VideoErrorListener reloads from this path.
        setWallpaperActivity.viewModel.imagePath = f.h.b.f_2.getDownloadedWallpapers(setWallpaperActivity).get(wallpaper.getId());
    }
}
