package app.wallpaper;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;
import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

import f.p.o;

public final class WallpaperPathObserver implements o {
    public final SetWallpaperActivity activity;

    public WallpaperPathObserver(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override // f.p.o
    public final void c(Object obj) {
        SetWallpaperActivity setWallpaperActivity = this.activity;
        Wallpaper wallpaper = (Wallpaper) obj;
        // The value is cast to String, so the looked-up entry must be a String or null;
        // VideoErrorListener reloads from this path.
        setWallpaperActivity.viewModel.videoPath = (String) f.h.b.f_2.K(setWallpaperActivity).get(wallpaper.getId());
    }
}
