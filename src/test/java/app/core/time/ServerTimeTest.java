/*
 * Tests the server clock sync against the replacement server. DateTimeReceiver.requestTime must
 * report the time to its callback and to every registered listener, and keep a clock that runs on
 * from it. A failed request must reach the callback, and ClientTimeCorrector must store an offset
 * near zero.
 */
package app.core.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.TestServer;
import f.h.b.f_2;
import sync.time.ClientTimeCorrector;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
    @Rule
    public final TestServer testServer = new TestServer();

    @Test
    public void requestedServerTimeKeepsTheCorrectedClock() throws Exception {
        AtomicReference<Long> reported = new AtomicReference<>();
        AtomicLong heard = new AtomicLong();
        TimeCallback listener = heard::set;
        // listeners is static, so the listener is removed in finally even when an assertion fails.
        DateTimeReceiver.listeners.add(listener);
        try {
            long before = System.currentTimeMillis();
            DateTimeReceiver.requestTime((time, t) -> reported.set(time));
            TestServer.await(() -> reported.get() != null);
            // The reported time lies within the test's own before-and-after bounds.
            assertTrue(reported.get() >= before && reported.get() <= System.currentTimeMillis());
            assertEquals((long) reported.get(), heard.get());
            assertNotNull(DateTimeReceiver.syncedTime);
            // The kept clock runs on from the server's time, not from the device's.
            SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + TimeUnit.HOURS.toMillis(1));
            // One second of tolerance for time passed during the test.
            assertEquals(reported.get() + TimeUnit.HOURS.toMillis(1), DateTimeReceiver.currentTimeMillis(), 1000);
        } finally {
            DateTimeReceiver.listeners.remove(listener);
        }
    }

    @Test
    public void failedRequestReachesTheCallback() throws Exception {
        // Stopped first, so the request cannot connect.
        testServer.server.stop();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        DateTimeReceiver.requestTime((time, t) -> failure.set(t));
        // Passes once any Throwable arrives; the time argument is not checked.
        TestServer.await(() -> failure.get() != null);
    }

    @Test
    public void clientTimeCorrectionStoresTheOffset() throws Exception {
        ClientTimeCorrector corrector = new ClientTimeCorrector();
        // MIN_VALUE marks "not yet set", so the await below can tell when the correction lands.
        corrector.timeOffset = Long.MIN_VALUE;
        ClientTimeCorrector.postCorrection(corrector, f_2.getSdkBaseUrl() + "/getServerTime/java");
        TestServer.await(() -> corrector.timeOffset != Long.MIN_VALUE);
        // Server and device share this machine's clock.
        assertEquals(0, corrector.timeOffset, 2000);
    }
}
