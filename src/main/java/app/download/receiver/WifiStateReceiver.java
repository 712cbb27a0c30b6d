/*
 * Reads the networkInfo extra of the Wi-Fi state-change broadcast. A CONNECTED state calls
 * DownloadManager.autoDownloadIfNeed. Any other state, including a missing or wrongly typed extra,
 * launches AutoStopCheck in DownloadManager.scope. Both paths pass the application context rather
 * than the receiver's own one. A null context, intent or action ends the call at once.
 */
package app.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.util.Log;

import app.core.time.DateTimeReceiver;
import app.download.core.AutoStopCheck;
import app.download.core.DownloadManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts or stops automatic downloads as Wi-Fi connects or disconnects, but only once
 * DateTimeReceiver.syncedTime is set.
 */
public final class WifiStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        // The hashCode comparison is only a quick pre-filter; equals decides the match.
        if (action.hashCode() == -343630553 && action.equals("android.net.wifi.STATE_CHANGE")) {
            Parcelable parcelableExtra = intent.getParcelableExtra("networkInfo");
            NetworkInfo networkInfo = (NetworkInfo)
                    (!(parcelableExtra instanceof NetworkInfo) ? null : parcelableExtra);
            NetworkInfo.State state = networkInfo != null ? networkInfo.getState() : null;
            if (state == NetworkInfo.State.CONNECTED) {
                Log.i("WiFiState", "WiFi Enable.");
                boolean isReady = DateTimeReceiver.syncedTime != null;
                if (isReady) {
                    DownloadManager downloadManager = DownloadManager.INSTANCE;
                    // The application context is used because the download work can outlive this
                    // onReceive call.
                    Context appContext = context.getApplicationContext();
                    downloadManager.autoDownloadIfNeed(appContext);
                }
            } else {
                Log.i("WiFiState", "WiFi Disable.");
                boolean isReady = DateTimeReceiver.syncedTime != null;
                if (isReady) {
                    Context appContext = context.getApplicationContext();
                    // Launched asynchronously on DownloadManager.scope, so onReceive can return
                    // before AutoStopCheck runs.
                    BuildersKt.launch(DownloadManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AutoStopCheck(appContext));
                }
            }
        }
    }
}
