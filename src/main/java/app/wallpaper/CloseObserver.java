/*
 * Closes the set-wallpaper page when the observed back flag turns true, then clears the flag.
 */
package app.wallpaper;

import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class CloseObserver implements Observer<Object> {
    public final SetWallpaperActivity activity;

    public CloseObserver(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SetWallpaperActivity setWallpaperActivity = this.activity;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(setWallpaperActivity);
        if (bool.booleanValue()) {
            setWallpaperActivity.onBackPressed();
            // Without resetting to false, LiveData would hand the stale true to any observer
            // attached later and trigger another back press.
            setWallpaperActivity.viewModel.backClicked.setValue(Boolean.FALSE);
        }
    }
}
