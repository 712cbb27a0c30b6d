/*
 * Brings the app up in a test as a fresh process would. startApp first clears static state left in
 * the JVM by earlier tests, then creates the content providers in a set order. open starts a
 * declared activity, and resetDownloadManager is also called on its own to imitate a restart.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.garvobex.sensor.analytics.SensorsDataContentProvider;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import analytics.core.SensorsDataAPI;
import app.core.time.DateTimeReceiver;
import app.download.core.DownloadManager;

/**
 * Does the device's part that Robolectric leaves out: grants the manifest's install-time
 * permissions and creates the manifest's content providers, which runs the startup initializers.
 */
public final class TestHost {

    public static void startApp() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // The device's storage has free space.
        ShadowStatFs.registerStats("/", 1 << 16, 1 << 16, 1 << 16);
        // A new process: no initializer has run yet, and no server clock, analytics, OkDownload,
        // FileProvider roots or download state exist.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        // Nulling the singleton makes AppInitializer build a new instance, so the startup provider
        // runs every initializer again instead of finding them already done.
        initializer.set(null, null);
        DateTimeReceiver.syncedTime = null;
        SensorsDataAPI.instances.clear();
        Field okDownload = OkDownload.class.getDeclaredField("singleton");
        okDownload.setAccessible(true);
        okDownload.set(null, null);
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
        resetDownloadManager();
        Robolectric.buildContentProvider(OkDownloadProvider.class)
                .create("com.jalsania.pjzc.aqwallpaper.com.liulishuo.okdownload");
        Robolectric.buildContentProvider(SensorsDataContentProvider.class)
                .create("com.jalsania.pjzc.aqwallpaper.db.SensorsDataContentProvider");
        // The startup provider comes last, after the OkDownload and analytics providers exist.
        Robolectric.buildContentProvider(InitializationProvider.class)
                .create("com.jalsania.pjzc.aqwallpaper.androidx-startup");
    }

    /**
     * Opens the activity through an explicit intent, as the router does; it must be declared in
     * the manifest.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, type);
        // Throws NameNotFoundException when the activity is not in the manifest, before anything
        // is built.
        app.getPackageManager().getActivityInfo(name, 0);
        // setup() takes the activity through create, start and resume to a visible state.
        return Robolectric.buildActivity(type, intent.setComponent(name)).setup().get();
    }

    /**
     * DownloadManager as a new process has it: no task, nothing known of a finished file.
     */
    public static void resetDownloadManager() throws ReflectiveOperationException {
        // Each named static field is reset; a misspelt or removed name fails with
        // NoSuchFieldException.
        for (String name : new String[] {"downloadTask", "finished", "wifiAuto", "startDownloadTime", "wifiRequired", "listeners"}) {
            Field field = DownloadManager.class.getDeclaredField(name);
            field.setAccessible(true);
            if (name.equals("listeners")) {
                ((List<?>) field.get(null)).clear();
            } else {
                // wifiRequired goes back to TRUE and every other field to null, while listeners is
                // emptied in place.
                field.set(null, name.equals("wifiRequired") ? Boolean.TRUE : null);
            }
        }
    }
}
