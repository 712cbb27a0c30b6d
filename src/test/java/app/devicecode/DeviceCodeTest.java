/*
 * Checks that the device code ends with the Android ID, records its source as "AndroidID" in
 * GAME_SP, and stays the same when the ID changes later.
 */
package app.devicecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.h.b.f_2;

@RunWith(RobolectricTestRunner.class)
public class DeviceCodeTest {

    @Test
    public void deviceCodeComesFromTheAndroidIdAndIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        // The framework answers this old System key from Secure; Robolectric keeps it apart.
        Settings.System.putString(context.getContentResolver(), "android_id", "abc123");
        String code = DeviceCode.getDeviceCode(context);
        assertTrue(code, code.endsWith("_abc123"));
        assertEquals("AndroidID", f_2.getPrefString(context, "GAME_SP", "sp_device_code_type"));
        Settings.System.putString(context.getContentResolver(), "android_id", "other");
        // The second call returns the first code even though the ID now reads "other", so the code
        // is kept after first use rather than read again.
        assertEquals(code, DeviceCode.getDeviceCode(context));
    }
}
