/*
 * Applies a change of the Wi-Fi auto-download switch. onChanged writes the state to
 * DownloadManager.wifiAuto, launches a WifiAutoDownloadTask with it on DownloadManager.scope, and
 * reports OPEN or CLOSE with the device code to the Wi-Fi record service. Only when the switch is
 * on does it request the time; SetUpWallpaperCallback then asks DownloadManager to auto-download
 * if needed, whether that request succeeded or failed.
 */
package app.setup;

import com.jalsania.pjzc.tiantiwallpaper.setup.SetUpActivity;

import androidx.lifecycle.Observer;

import app.download.core.DownloadManager;
import app.download.core.WifiAutoDownloadTask;
import app.network.api.WifiRecordCallback;
import app.network.api.WifiRecordRepository;
import app.core.AppGlobals;
import app.core.time.DateTimeReceiver;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SetUpSwitchObserver implements Observer<Object> {
    public final SetUpActivity activity;

    public SetUpSwitchObserver(SetUpActivity setUpActivity) {
        this.activity = setUpActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SetUpActivity setUpActivity = this.activity;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(setUpActivity);
        boolean booleanValue = bool.booleanValue();
        DownloadManager.wifiAuto = booleanValue;
        BuildersKt.launch(DownloadManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WifiAutoDownloadTask(booleanValue));
        WifiRecordRepository repository = new WifiRecordRepository();
        WifiRecordRepository.WifiRecordService api = repository.api;
        String state = bool.booleanValue() ? "OPEN" : "CLOSE";
        // The report is enqueued, so the handler does not wait for the server; a new repository is
        // built for each change.
        api.recordWifi(state, (String) AppGlobals.deviceCode.getValue()).enqueue(new WifiRecordCallback(repository));
        if (bool.booleanValue()) {
            DateTimeReceiver.requestTime(new SetUpWallpaperCallback(setUpActivity));
        }
    }
}
