package app.devicecode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppGlobals;
import f.h.b.f_2;

@RunWith(RobolectricTestRunner.class)
public class HostConfigTest {

    @Test
    public void settingChoosesBetweenTheCodesHostsAndThisMachine() {
        Context context = RuntimeEnvironment.getApplication();
        AppGlobals.appContext = context;
        HostConfig.instance = null;
        assertEquals("https://content.example", HostConfig.getInstance().getBaseUrl("content.example"));
        assertEquals("https://sdk.example", f_2.Y());

        context.getSharedPreferences("GAME_SP", Context.MODE_PRIVATE).edit().putInt("debugconfig", 1).commit();
        HostConfig.instance = null;
        assertEquals("http://localhost:8080", HostConfig.getInstance().getBaseUrl("records.example"));
    }
}
