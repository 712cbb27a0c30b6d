/*
 * Runs the APK download end to end against the replacement server. A download started by hand is
 * checked against the advertised MD5, found in the finished folder, and offered for install
 * through a notification and a FileProvider intent. A wrong MD5 must give an error with nothing to
 * install. A download started on Wi-Fi from the main screen's config must be cancelled when Wi-Fi
 * goes. The server's filesGate latch holds the file back while the test starts the requested
 * service itself.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.downloader.DownloadService;
import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.ShadowRetrofitPlatform;
import app.TestHost;
import app.TestServer;
import app.download.core.DownloadManager;
import app.network.api.ConfigRepository;
import kotlin.Unit;

/**
 * Retrofit callbacks run on the main looper here, so they fire when await idles it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class DownloadTest {
    @Rule
    public final TestServer testServer = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the download by hand, as the main screen does, and the service it asks for. */
    private void startByHand() throws Exception {
        TestHost.startApp();
        // A closed latch: the server holds the file back until the service below has started.
        testServer.server.filesGate = new CountDownLatch(1);
        DownloadManager.INSTANCE.startDownload(app, false, false);
        startedService();
        // Released only after the service exists, so the download cannot finish before the service
        // that reports it.
        testServer.server.filesGate.countDown();
    }

    /** The device's part: creates and starts the service the app asked for. */
    private DownloadService startedService() throws InterruptedException {
        AtomicReference<Intent> intent = new AtomicReference<>();
        // updateAndGet keeps the first intent found, since getNextStartedService hands each
        // started intent out only once.
        TestServer.await(() -> intent.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedService()) != null);
        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(DownloadService.class, intent.get()).create().startCommand(0, 1).get();
    }

    private Notification awaitNotification(int textId) throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String text = app.getString(textId);
        // Waits until notification 233 shows the wanted text. Checking for active notifications
        // first keeps getNotification from being read before any is posted.
        TestServer.await(() -> manager.getActiveNotifications().length > 0
                && text.equals(String.valueOf(shadowOf(manager).getNotification(233).extras.getCharSequence(Notification.EXTRA_TEXT))));
        return shadowOf(manager).getNotification(233);
    }

    @Test
    public void handStartedDownloadIsCheckedCopiedAndOffersTheInstall() throws Exception {
        startByHand();
        Notification done = awaitNotification(R.string.notification_download_finish);
        assertEquals("download_service", done.getChannelId());
        // Progress reads 100 once finished.
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.on_download_finish_toast)));
        File apk = new File(DownloadManager.finishFolderPath, "app.apk");
        // The finished file matches the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));

        Intent install = DownloadManager.INSTANCE.createInstallIntent(app);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.jalsania.pjzc.aqwallpaper.fileProvider", install.getData().getAuthority());
        // Tapping the finished notification opens the same FileProvider URI as the install intent.
        assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());

        // A new process finds the checked file through checkIsFinish.
        TestHost.resetDownloadManager();
        AtomicReference<Boolean> finished = new AtomicReference<>();
        // A Kotlin lambda written in Java must return Unit.INSTANCE.
        DownloadManager.INSTANCE.checkIsFinish(f -> {
            finished.set(f);
            return Unit.INSTANCE;
        });
        TestServer.await(() -> finished.get() != null);
        assertTrue(finished.get());
    }

    @Test
    public void fileWithAnotherMd5IsAnErrorWithNothingToInstall() throws Exception {
        // The server advertises an MD5 that the served file does not have, so the check after
        // download fails.
        testServer.server.apkMd5 = "0123456789abcdef0123456789abcdef";
        startByHand();
        Notification error = awaitNotification(R.string.notification_download_error);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.on_download_error_toast)));
        // The error notification's intent carries error=true.
        assertTrue(shadowOf(error.contentIntent).getSavedIntent().getBooleanExtra("error", false));
        // The downloaded bytes stay in savingPath, and nothing reaches the finished folder.
        assertEquals(4430, new File(DownloadManager.savingPath, "app.apk").length());
        assertFalse(new File(DownloadManager.finishFolderPath, "app.apk").exists());
        // With no checked file there is no install intent.
        assertNull(DownloadManager.INSTANCE.createInstallIntent(app));
    }

    @Test
    public void wifiStartsTheDownloadAndItsLossCancelsIt() throws Exception {
        // A new process: the launcher screen loads the config, whose download time has come.
        ConfigRepository.instance.config = null;
        // Any media the screen opens reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestHost.startApp();
        MainActivity screen = TestHost.open(MainActivity.class, new Intent());
        // The config must be loaded before Wi-Fi arrives.
        TestServer.await(() -> screen.viewModel.config != null);
        // Holds the file so the download is still running when Wi-Fi is lost.
        testServer.server.filesGate = new CountDownLatch(1);

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Wi-Fi is set both as the legacy active NetworkInfo and as the transport in the active
        // network's capabilities, so either kind of check finds it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The Wi-Fi state broadcast, with its networkInfo extra, must lead the app to ask for the
        // download service.
        app.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE").putExtra("networkInfo", wifi));
        DownloadService service = startedService();

        // Losing Wi-Fi means no active network first, then a disconnected state broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE").putExtra("networkInfo",
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)));
        TestServer.await(() -> ShadowToast.showedToast(app.getString(R.string.on_download_canceled_toast)));
        // The service has left the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
        // Releases the gate so the server's held response can end.
        testServer.server.filesGate.countDown();
    }
}
