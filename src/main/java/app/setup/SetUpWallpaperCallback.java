package app.setup;

import com.jalsania.pjzc.tiantiwallpaper.setup.SetUpActivity;

import app.download.core.DownloadManager;
import app.network.ResultCallback;

import java.util.Objects;

public final class SetUpWallpaperCallback implements ResultCallback {
    public final SetUpActivity activity;

    public SetUpWallpaperCallback(SetUpActivity setUpActivity) {
        this.activity = setUpActivity;
    }

    @Override // app.network.ResultCallback
    public final void onResult(Object result, Throwable error) {
        SetUpActivity setUpActivity = this.activity;
        Objects.requireNonNull(setUpActivity);
        // Runs whether or not error is set, so the auto-download check happens even after a failed
        // request.
        DownloadManager.INSTANCE.autoDownloadIfNeed(setUpActivity.getApplicationContext());
    }
}
