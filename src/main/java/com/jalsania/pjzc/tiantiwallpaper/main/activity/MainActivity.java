/*
 * Shows a looping wallpaper video and drives the game button from the server config. onCreate
 * binds the layout to WallpaperViewModel, registers with DownloadManager and asks DateTimeReceiver
 * for the server time. onResult passes any non-null config header to onConfigLoaded, which stores
 * it, lets showConfigButton pick the button and posts a refresh for the next config time.
 * DownloadManager's callbacks switch the button to cancel while a download runs, and back to the
 * config's state when it ends.
 */
package com.jalsania.pjzc.tiantiwallpaper.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;

import app.core.BaseActivity;
import app.core.time.DateTimeReceiver;
import app.databinding.MainBinding;
import app.download.core.DownloadListener;
import app.download.core.DownloadManager;
import app.network.ResultCallback;
import app.util.CalendarUtil;
import app.util.ShareUtils;
import app.wallpaper.listener.BenefitDialogClickListener;
import app.wallpaper.listener.HeaderResultCallback;
import app.wallpaper.listener.InstallButtonFunction;
import app.wallpaper.listener.MenuHideClickListener;
import app.wallpaper.listener.MenuShowClickListener;
import app.wallpaper.listener.PostEventRunnable;
import app.wallpaper.listener.ShareImageDownloadTarget;
import app.wallpaper.listener.VideoErrorListener;
import app.wallpaper.listener.VideoLoopCompletionListener;
import app.wallpaper.listener.VideoPreparedListener;
import app.wallpaper.ui.WallpaperViewModel;

import f.h.b.f_2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The launcher screen: the first bundled wallpaper's video behind a menu. The server's config sets
 * the game button from its times by the server clock (remind, download, install, launch) and a
 * running download turns it into cancel; beside it sit the appointment, gift, share, set, chooser
 * and settings buttons.
 */
public class MainActivity extends BaseActivity implements ResultCallback, DownloadListener {

    public MainBinding mainBinding;
    public WallpaperViewModel viewModel;
    /**
     * refreshWallpaper clears this flag. onResume and onPause touch the player only while it is
     * true.
     */
    public boolean videoPrepared;
    public boolean isResumed;
    /** The config's download time has come, so a finished file may be installed. */
    public boolean hasDownloadStarted;
    /**
     * Main-looper handler for the config refresh. Every post is preceded by
     * removeCallbacksAndMessages(null), so at most one refresh is pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(WallpaperViewModel.class);
        mainBinding.setLifecycleOwner(this);
        mainBinding.setTimer(viewModel);
        // Not yet asked for the calendar in this visit.
        viewModel.flagData.setValue(false);
        // refreshWallpaper looks up this key among the downloaded wallpapers to find the video
        // file.
        viewModel.wallpaper.setId("#01");
        mainBinding.getRoot().setOnClickListener(new MenuShowClickListener(this));
        mainBinding.coverView.setOnClickListener(new MenuHideClickListener(this));
        mainBinding.receiveBenefitButton.setOnClickListener(new BenefitDialogClickListener(this));
        // The listener is held weakly, so the manager's listener list does not keep a finished
        // activity alive.
        DownloadManager.INSTANCE.addListener(new WeakReference<>(this));
        refreshWallpaper();
        // The config's times count by the server clock, so the clock is synced first.
        DateTimeReceiver.requestTime(new HeaderResultCallback(this));
    }

    /** Plays the shown wallpaper's video from the start, looping. */
    public void refreshWallpaper() {
        // Cleared before the new source is set, so lifecycle callbacks leave the player alone
        // until it is set again.
        videoPrepared = false;
        try {
            mainBinding.videoView.initializeMediaPlayer();
            mainBinding.videoView.player.setDataSource(this, Uri.fromFile(new File(f_2.getDownloadedWallpapers(this).get(viewModel.wallpaper.getId()))));
            mainBinding.videoView.setOnCompletionListener(new VideoLoopCompletionListener(this));
            mainBinding.videoView.setOnErrorListener(new VideoErrorListener(this));
            mainBinding.videoView.prepareAsync(new VideoPreparedListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result, Throwable t) {
        // A call that carries only an error is ignored, and the screen keeps its current state.
        if (result != null) {
            onConfigLoaded((Header<BaseConfig>) result);
        }
    }

    /**
     * Shows a config; it is fetched again when the next of its times comes.
     */
    public void onConfigLoaded(Header<BaseConfig> header) {
        BaseConfig config = header.data;
        // A reply that arrives after the activity is destroyed is dropped, as is one with no data.
        // Either way the previous config and timer stay in place.
        if (config == null || isDestroyed()) {
            return;
        }
        viewModel.config = config;
        DownloadManager.INSTANCE.updateStartDownloadTime(f_2.parseConfigTime(config.getDlbtnDlStartTime()));
        mainBinding.setConfig(config);
        showConfigButton();
        String shareImg = config.getShareImg();
        if (!TextUtils.isEmpty(shareImg)) {
            Glide.with(this).downloadOnly().load(shareImg).into(new ShareImageDownloadTarget(this, shareImg));
        }
        long now = DateTimeReceiver.currentTimeMillis();
        long next = Long.MAX_VALUE;
        // Example: with now = 1000 and times of 900, 3000 and 2000, only the later two count. next
        // becomes 2000, and the refresh is posted with a delay of 1000 ms.
        for (String time : new String[] {config.getYybtnStartTime(), config.getYybtnEndTime(),
                config.getDlbtnStartTime(), config.getDlbtnDlStartTime(), config.getDlbtnEndTime()}) {
            long at = f_2.parseConfigTime(time);
            if (at > now) {
                next = Math.min(next, at);
            }
        }
        handler.removeCallbacksAndMessages(null);
        // When no time lies ahead, nothing is posted, so this path does not refresh the screen
        // again.
        if (next != Long.MAX_VALUE) {
            // The delay is positive, since every kept time is later than now.
            handler.postDelayed(new PostEventRunnable(this), next - now);
        }
    }

    /**
     * The layout of the open windows (appointment, download or both) and the game button's state.
     */
    private void showConfigButton() {
        BaseConfig config = viewModel.config;
        if (config == null) {
            return;
        }
        // A window is open from its start until its end. With start 10, end 12 and now 11,
        // hasPassed gives true and then false, so appointing is true.
        boolean appointing = ShareUtils.hasPassed(config.getYybtnStartTime()) && !ShareUtils.hasPassed(config.getYybtnEndTime());
        boolean downloading = ShareUtils.hasPassed(config.getDlbtnStartTime()) && !ShareUtils.hasPassed(config.getDlbtnEndTime());
        // Exactly one layout shows when any window is open, and both open picks the combined
        // layout. With neither open, all three are gone.
        mainBinding.appointmentDownloadLayout.setVisibility(appointing && downloading ? View.VISIBLE : View.GONE);
        mainBinding.downloadLayout.setVisibility(downloading && !appointing ? View.VISIBLE : View.GONE);
        mainBinding.appointmentLayout.setVisibility(appointing && !downloading ? View.VISIBLE : View.GONE);
        hasDownloadStarted = ShareUtils.hasPassed(config.getDlbtnDlStartTime());
        // Reset on every recompute; in this class only onStart sets it to true.
        viewModel.enabledData.setValue(false);
        // An installed target wins with launch (index 4). Otherwise the button is remind (2)
        // before the download start time. After that time it is download (1), and checkIsFinish is
        // called with an InstallButtonFunction.
        if (DownloadManager.INSTANCE.isTargetAppInstalled(this)) {
            showButton(4, R.string.main_launch_btn);
        } else if (!hasDownloadStarted) {
            showButton(2, R.string.main_remind_btn);
        } else {
            showButton(1, R.string.main_download_btn);
            DownloadManager.INSTANCE.checkIsFinish(new InstallButtonFunction(this));
        }
    }

    private void showButton(int index, int text) {
        // Index values used here: 1 download, 2 remind, 4 launch and 5 cancel. The index and the
        // label are both set on the view model's data holders that the layout reads.
        viewModel.indexData.setValue(index);
        viewModel.textData.setValue(getString(text));
    }

    @Override
    public void onStart(long downloadedBytes, long fileBytes) {
        viewModel.enabledData.setValue(true);
        showButton(5, R.string.main_cancel_btn);
    }

    @Override
    public void onProgress(float percent, long downloadedBytes, String speed) {
        // The percent is truncated, so 99.9 shows as 99.
        viewModel.pageData.setValue((int) percent);
    }

    @Override
    public void onSuccess(String filePath) {
        viewModel.enabledData.setValue(false);
        new InstallButtonFunction(this).invoke(true);
    }

    @Override
    public void onCancel() {
        // Cancel and failure both rebuild the button from the config, which leaves the cancel
        // state. Before any config has arrived, this does nothing.
        showConfigButton();
    }

    @Override
    public void onFailure(Throwable e) {
        showConfigButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (videoPrepared) {
            mainBinding.videoView.player.start();
        }
    }

    @Override
    public void onPause() {
        isResumed = false;
        if (videoPrepared) {
            mainBinding.videoView.player.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops any pending refresh, so PostEventRunnable does not run after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Request 1 is the gift dialog's: once the calendar may be written, the countdown goes into it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android passes when the request is cancelled, counts as
        // denied. Otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // A grant that arrives before any config has loaded adds no event.
        if (requestCode == 1 && granted && viewModel.config != null) {
            BaseConfig config = viewModel.config;
            CalendarUtil.addCalendarEvent(this, config.getTimerTitle(), config.getTimerTip(), f_2.parseConfigTime(config.getTimerTime()), 0);
        }
    }

    /** The set button opens the live-wallpaper chooser (request 23). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes go to f_2 before the base class sees them. Only the base
        // class receives the data intent.
        f_2.onSetWallpaperResult(this, requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
