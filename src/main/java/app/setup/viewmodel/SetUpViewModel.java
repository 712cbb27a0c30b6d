/*
 * Settings page state: a back flag, slots for the close and Wi-Fi dialogs, which start null, and
 * the Wi-Fi auto-download switch. wallpaperEnabled starts from DownloadManager.isWifiAutoEnabled()
 * as read when the view model is built, and nothing here links it to DownloadManager afterwards.
 */
package app.setup.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.setup.dialog.CloseWallpaperDialog;
import app.setup.dialog.WifiDialog;

import app.download.core.DownloadManager;

/**
 * 设置页ViewModel
 */
public class SetUpViewModel extends ViewModel {
    /**
     * 关于页面地址
     */
    public static final String ABOUT_US_URI = "ttwallpaper://aboutUs";
    /**
     * 问题页面地址
     */
    public static final String PROBLEM_URI = "ttwallpaper://problem";

    /**
     * Starts unset; true is the value SetUpBackObserver reacts to.
     */
    public MutableLiveData<Boolean> backPressed = new MutableLiveData<>();
    /**
     * 关闭弹框
     */
    public CloseWallpaperDialog closeDialog;
    /**
     * wifi提示弹框
     */
    public WifiDialog wifiDialog;
    /**
     * wifi自动更新开关
     */
    public MutableLiveData<Boolean> wallpaperEnabled = new MutableLiveData<>(Boolean.valueOf(DownloadManager.INSTANCE.isWifiAutoEnabled()));

    public SetUpViewModel() {
    }
}
