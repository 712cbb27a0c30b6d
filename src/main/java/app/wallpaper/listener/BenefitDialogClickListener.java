/*
 * On click, logs a tracking event, builds a BenefitDialog whose callback points back to the
 * activity and that dialog, stores the dialog in the view model, and shows it.
 */
package app.wallpaper.listener;

import android.view.View;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.sdk.track.EventTracker;
import app.wallpaper.dialog.BenefitDialog;

/**
 * 点击后弹出福利礼包弹窗
 */
public final class BenefitDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public BenefitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //打点
        EventTracker.getInstance().track("501154", null, false);

        BenefitDialog wallpaperDialog = new BenefitDialog(activity);
        //设置回调
        wallpaperDialog.listener = new BenefitDialogCallbackImpl(activity, wallpaperDialog);

        // Each click builds a new dialog and replaces the reference the view model held before.
        activity.viewModel.wallpaperDialog = wallpaperDialog;
        wallpaperDialog.show();
    }
}
