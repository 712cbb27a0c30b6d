/*
 * Moves the activity's pager to the page index carried by each observed value, which must be an
 * Integer.
 */
package app.choose.observer;

import androidx.lifecycle.Observer;

import com.jalsania.pjzc.tiantiwallpaper.choosewallpaper.activity.ChooseWallpaperActivity;

public final class PageSelectObserver implements Observer {

    @Override
    public final void onChanged(Object it) {
        ChooseWallpaperActivity activity = this.activity;
        activity.binding.pager.setCurrentItem((Integer) it);
    }

    public PageSelectObserver(ChooseWallpaperActivity activity) {
        this.activity = activity;
    }

    public final ChooseWallpaperActivity activity;
}
