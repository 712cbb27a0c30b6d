/*
 * Handles the benefit dialog's confirm click. It reaches MainActivity and its view model through
 * the dialog's callback, then either requests the calendar permissions, shows the timer dialog, or
 * does neither, and dismisses the dialog. The "remind" preference and the view model's flagData
 * together keep the permission request from being made again.
 */
package app.wallpaper.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.util.ShareUtils;
import app.wallpaper.listener.BenefitDialogCallbackImpl;

import f.h.b.f_2;

/**
 * 福利弹窗确定按钮点击事件监听器
 */
public final class CalendarPermissionClickListener implements View.OnClickListener {

    public final BenefitDialog dialog;

    public CalendarPermissionClickListener(BenefitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click is ignored and the dialog stays open.
        BenefitDialog.BenefitDialogCallback listener = dialog.listener;
        if (listener != null) {
            // Assumes the callback is a BenefitDialogCallbackImpl; any other implementation throws
            // ClassCastException here.
            MainActivity activity = ((BenefitDialogCallbackImpl) listener).activity;
            BenefitDialog wallpaperDialog = ((BenefitDialogCallbackImpl) listener).dialog;
            // getValue() is unboxed automatically, so flagData must already hold a value or this
            // throws NullPointerException.
            if (activity.viewModel.flagData.getValue()){ //已请求过日历权限
                if (wallpaperDialog != null) {
                    wallpaperDialog.dismiss();
                }
                return;
            }
            if (activity.viewModel.config == null) { //没有配置数据
                if (wallpaperDialog != null) {
                    wallpaperDialog.dismiss();
                }
                return;
            }

            SharedPreferences sp = activity.getSharedPreferences("aiqi_sp_file", Context.MODE_PRIVATE);
            // On the first confirm, the request is marked in the view model, both calendar
            // permissions are asked for with request code 1, and "remind" is stored so later
            // clicks take the else branch.
            if (!sp.getBoolean("remind", false)) {
                activity.viewModel.flagData.setValue(true);
                //申请日历读写权限
                ActivityCompat.requestPermissions(activity,
                        new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"}, 1);
                ShareUtils.putBoolean(v.getContext(), "remind", true);
            } else {
                // On later clicks, the timer dialog appears only while "record_phone" is still
                // false.
                if (!sp.getBoolean("record_phone", false)) {
                    activity.viewModel.showTimerDialog(v.getContext());
                }
            }

            if (wallpaperDialog != null) {
                wallpaperDialog.dismiss();
            }
        }
    }
}
