/*
 * Checks that TestHost.startApp registers a PageRouter for the ttwallpaper scheme and loads the
 * remote config into ConfigRepository. The handler and the config are cleared first because both
 * are static and may already be set. The config arrives asynchronously, hence the wait.
 */
package com.jalsania.pjzc.tiantiwallpaper.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.TestHost;
import app.TestServer;
import app.network.api.ConfigRepository;
import app.router.UrlRouter;
import app.router.core.PageRouter;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public final TestServer testServer = new TestServer();

    @Test
    public void startUpRegistersTheRouterAndFetchesTheConfig() throws Exception {
        UrlRouter.handlers.remove("ttwallpaper");
        ConfigRepository.instance.config = null;
        TestHost.startApp();
        assertTrue(UrlRouter.handlers.get("ttwallpaper") instanceof PageRouter);
        TestServer.await(() -> ConfigRepository.instance.config != null);
        assertEquals("2030-12-31 23:59:59", ConfigRepository.instance.config.getDlbtnEndTime());
    }
}
