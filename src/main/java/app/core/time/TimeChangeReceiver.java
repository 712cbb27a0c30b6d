/*
 * Broadcast receiver that calls DateTimeReceiver.refreshDate when the system time or date is
 * changed.
 */
package app.core.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intrinsics.areEqual compares null safely, so a null intent or action makes both checks
        // false. Only TIME_SET and DATE_CHANGED reach the refresh.
        boolean isTimeChanged = Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.TIME_SET");
        boolean isDateChanged = Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.DATE_CHANGED");
        if (isTimeChanged || isDateChanged) {
            Log.w("TimeManager", "Received System Time Changed!!");
            DateTimeReceiver.refreshDate();
        }
    }
}
