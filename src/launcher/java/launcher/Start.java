/*
 * Runs the app once as a JUnit test so that Robolectric can create its application and activities
 * without a device. main records the page argument, picks a graphics mode, runs Screen.show and
 * exits with 0 on success or 1 on failure. show starts the local server, prepares the app, works
 * out which activity to open, lets it load for about three seconds, draws it to target/screen.png
 * and prints its visible texts through printTexts. The server is stopped in a finally block, so it
 * is stopped even when a step fails.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.ShadowRetrofitPlatform;
import app.ShadowWallpaperManager;
import app.TestHost;
import app.router.UrlRouter;
import stubs.server.ReplacementServer;

/**
 * Starts the replacement server and the app under Robolectric, which stands in for the device:
 * it does the host's part (the manifest's providers and permissions), opens the launcher activity,
 * or the page of the URL given as the first argument, saves a PNG of the screen and prints the
 * screen's texts.
 */
public final class Start {

    public static void main(String[] args) {
        // JUnit creates Screen itself, so the argument reaches show through a JVM-wide property;
        // an empty value means the launcher activity.
        System.setProperty("launcher.page", args.length > 0 ? args[0] : "");
        // The picture needs Robolectric's native graphics, which it ships for some systems only;
        // elsewhere the screen is still opened and its texts printed.
        String os = System.getProperty("os.name").toLowerCase().startsWith("mac") ? "mac" : "linux";
        // Any architecture other than amd64 or x86_64 is treated as aarch64.
        String arch = System.getProperty("os.arch").matches("amd64|x86_64") ? "x86_64" : "aarch64";
        // For example, macOS on x86_64 looks for the classpath resource "/native/mac/x86_64".
        boolean nativeGraphics = Start.class.getResource("/native/" + os + "/" + arch) != null;
        // The property is set before the test run starts, so the runner sees it when it sets up
        // the environment.
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // System.exit ends the JVM even if the server or other threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = {ShadowRetrofitPlatform.class, ShadowWallpaperManager.class}, instrumentedPackages = "retrofit2")
    public static class Screen {

        @Test
        public void show() throws Exception {
            // Serves files from stubs/server/data on port 8080 for the whole test.
            ReplacementServer server = ReplacementServer.start(new File("stubs/server/data"), 8080);
            try {
                Application app = RuntimeEnvironment.getApplication();
                // The setting that points the app at this machine: the local host map.
                app.getSharedPreferences("GAME_SP", Context.MODE_PRIVATE).edit().putInt("debugconfig", 1).commit();
                TestHost.startApp();
                // The device plays any video file it is given.
                ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
                String page = System.getProperty("launcher.page");
                Intent intent;
                if (page.isEmpty()) {
                    intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                } else {
                    UrlRouter.instance.handle(app, page, Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Robolectric records the started activity instead of launching it; a URL the
                    // router does not handle, or one whose intent names no component, ends in the
                    // exception below.
                    intent = shadowOf(app).getNextStartedActivity();
                    if (intent == null || intent.getComponent() == null) {
                        throw new IllegalArgumentException("no screen of the app opens " + page);
                    }
                }
                // asSubclass throws ClassCastException if the component class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup drives the activity through create, start, resume and becoming visible.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Let the screen load from the server.
                for (int i = 0; i < 30; i++) {
                    // Each of the 30 rounds runs main-looper work due within 100 ms of
                    // Robolectric's clock, then sleeps 100 ms of real time so background threads
                    // can deliver their results, about 3 seconds of each in total.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                View screen = activity.getWindow().getDecorView();
                // Measuring and laying out at exactly 1080 by 1920 makes the drawn view match the
                // bitmap created below.
                screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, 1080, 1920);
                Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                // The path is relative to the working directory, and the target directory must
                // already exist or FileOutputStream throws.
                File png = new File("target/screen.png");
                try (OutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screen: " + type.getName() + ", saved as " + png.getPath());
                printTexts(screen);
            } finally {
                server.stop();
            }
        }

        private static void printTexts(View view) {
            // A view that is INVISIBLE or GONE is skipped along with all of its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Texts are printed depth first in child order; buttons and other TextView subclasses
            // are included, empty texts are not.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
