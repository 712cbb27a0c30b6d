package com.jalsania.pjzc.tiantiwallpaper.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jalsania.pjzc.tiantiwallpaper.aboutus.AboutUsActivity;
import com.jalsania.pjzc.tiantiwallpaper.problem.ProblemActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.ShadowWallpaperManager;
import app.TestHost;
import app.TestServer;
import app.download.core.DownloadManager;
import app.setup.dialog.CloseWallpaperDialog;
import app.setup.dialog.WifiDialog;
import f.h.b.f_2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperManager.class)
public class SetUpActivityTest {
    @Rule
    public final TestServer testServer = new TestServer();

    private static ViewGroup content(View window) {
        return (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void switchDialogsAndRowsDoTheirJobs() throws Exception {
        TestHost.startApp();
        SetUpActivity activity = TestHost.open(SetUpActivity.class, new Intent());
        ViewGroup screen = content(activity.getWindow().getDecorView());
        idle();
        // Its children: back, the Wi-Fi auto-update switch, the Wi-Fi row, about, problem.
        screen.getChildAt(2).performClick();
        WifiDialog wifi = f_2.setUpViewModel.wifiDialog;
        idle();
        content(wifi.getWindow().getDecorView()).getChildAt(1).performClick();
        idle();
        assertFalse(wifi.isShowing());
        assertFalse(((CompoundButton) screen.getChildAt(1)).isChecked());
        assertEquals(Boolean.FALSE, DownloadManager.wifiAuto);
        TestServer.await(() -> testServer.server.wifiRecords().stream().anyMatch(r -> r.get("wifiState").equals("CLOSE")));

        f_2.setUpViewModel.wallpaperEnabled.setValue(true);
        idle();
        screen.getChildAt(1).performClick();
        CloseWallpaperDialog close = f_2.setUpViewModel.closeDialog;
        idle();
        int cleared = ShadowWallpaperManager.cleared;
        content(close.getWindow().getDecorView()).getChildAt(1).performClick();
        assertFalse(close.isShowing());
        assertEquals(cleared + 1, ShadowWallpaperManager.cleared);

        screen.getChildAt(3).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.getChildAt(4).performClick();
        assertEquals(ProblemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
