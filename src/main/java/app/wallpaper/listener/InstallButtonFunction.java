/*
 * A Kotlin callback that receives whether the APK has been downloaded. When it has and the
 * activity had started the download, it switches the view model's button text and index to the
 * install state.
 */
package app.wallpaper.listener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

/**
 * 下载完成后将按钮切换为安装状态
 */
public final class InstallButtonFunction implements Function1 {

    public final MainActivity activity;

    public InstallButtonFunction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg) {
        // Unboxing throws if the argument is null or not a Boolean.
        boolean hasApkDownloaded = (Boolean) arg;
        if (hasApkDownloaded && activity.hasDownloadStarted) {
            activity.viewModel.textData.setValue(activity.getString(R.string.main_install_btn));
            activity.viewModel.indexData.setValue(3);
        }
        return Unit.INSTANCE;
    }
}
