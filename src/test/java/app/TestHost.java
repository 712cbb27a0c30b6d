package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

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
}
