/*
 * Handles the set-wallpaper button: it passes the activity and the view model's current wallpaper
 * to f.h.b.f_2.setWallpaper, then closes the page shortly after.
 */
package app.wallpaper;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;
import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final SetWallpaperActivity activity;

    public SetWallpaperClickListener(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SetWallpaperActivity setWallpaperActivity = this.activity;
        LiveData liveData = setWallpaperActivity.viewModel.wallpaper;
        // A null LiveData means no action; a null value inside it is still passed on.
        if (liveData != null) {
            f.h.b.f_2.setWallpaper(setWallpaperActivity, (Wallpaper) liveData.getValue());
            // finish runs 200 ms later on a Handler bound to the clicking thread's looper.
            new Handler().postDelayed(() -> {
                setWallpaperActivity.finish();
            }, 200);
        }
    }
}
