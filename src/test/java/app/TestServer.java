/*
 * Each test gets a fresh server and a fresh HostConfig whose localhost URLs are rewritten to point
 * at it. await then drives the main looper until background work shows its result.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.core.AppGlobals;
import app.devicecode.HostConfig;
import stubs.server.ReplacementServer;

/**
 * Starts the replacement server in-process on a free port and points the app at it the way the
 * setting does: "debugconfig" 1 picks the local host map, here with the server's own port. Use it
 * as a rule; it stops the server after each test.
 */
public final class TestServer extends ExternalResource {
    public ReplacementServer server;

    @Override
    protected void before() throws IOException {
        server = start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static ReplacementServer start() throws IOException {
        // Port 0 lets the system pick a free port, which baseUrl then carries.
        ReplacementServer server = ReplacementServer.start(new File("stubs/server/data"), 0);
        Context context = RuntimeEnvironment.getApplication();
        AppGlobals.appContext = context;
        // commit() writes before returning, so the HostConfig built next reads the local-map
        // setting.
        context.getSharedPreferences("GAME_SP", Context.MODE_PRIVATE).edit().putInt("debugconfig", 1).commit();
        HostConfig.instance = new HostConfig();
        HostConfig.instance.hostMap.replaceAll((host, url) -> url.replace("http://localhost:8080", server.baseUrl()));
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs the main looper's posted work, where callbacks arrive, and the short
            // sleep lets background threads get on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
