/*
 * Gives Retrofit a callback executor that posts each callback to the main looper.
 */
package app;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * The device's part of Retrofit: on Android, Retrofit delivers callbacks on the main thread; on the
 * test host's JVM it finds no Android and calls back on OkHttp's threads, where the app's callbacks
 * may not touch views. Tests whose callbacks do take
 * {@code @Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")}.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        // The method reference makes execute(r) call post(r). The callback then runs only when the
        // test drives the main looper, as TestServer.await does.
        return new Handler(Looper.getMainLooper())::post;
    }
}
