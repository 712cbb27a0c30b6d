/*
 * Watches the PickerViewModel close request and turns a true value into a back press on
 * ChooseWallpaperActivity.
 */
package app.choose.observer;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import app.wallpaper.picker.PickerViewModel;

import com.jalsania.pjzc.tiantiwallpaper.choosewallpaper.activity.ChooseWallpaperActivity;

public final class BackPressObserver implements Observer {

    public final ChooseWallpaperActivity activity;
    public final PickerViewModel viewModel;

    @Override
    public final void onChanged(Object it) {
        ComponentActivity activity = this.activity;
        PickerViewModel viewModel = this.viewModel;
        Boolean closed = (Boolean) it;
        if (closed) {
            activity.onBackPressed();
            // Resetting to false stops LiveData from handing the stale true to a later observer,
            // which would press back again. The false notification this causes is ignored by the
            // check above.
            viewModel.closeRequested.setValue(false);
        }

    }

    public BackPressObserver(ChooseWallpaperActivity activity, PickerViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }
}
