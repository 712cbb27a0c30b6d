package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.garvobex.sensor.analytics.SensorsDataContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import analytics.core.z;

/**
 * Does the device's part that Robolectric leaves out: grants the manifest's install-time
 * permissions and creates the manifest's content providers, which runs the startup initializers.
 */
public final class TestHost {

    public static void startApp() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        // A new process: no initializer has run yet and no analytics instance exists.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        z.B.clear();
        Robolectric.buildContentProvider(SensorsDataContentProvider.class)
                .create("com.jalsania.pjzc.aqwallpaper.db.SensorsDataContentProvider");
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
        app.getPackageManager().getActivityInfo(name, 0);
        return Robolectric.buildActivity(type, intent.setComponent(name)).setup().get();
    }
}
