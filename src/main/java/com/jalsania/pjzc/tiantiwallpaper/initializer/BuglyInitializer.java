/*
 * Starts Bugly crash reporting with the application context when App Startup runs it. The last
 * argument turns its debug mode off. It returns Unit because it has no component to expose, and it
 * has no dependencies.
 */
package com.jalsania.pjzc.tiantiwallpaper.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import com.tencent.bugly.crashreport.CrashReport;

import kotlin.Unit;

import java.util.Collections;
import java.util.List;

public final class BuglyInitializer implements Initializer<Unit> {

    @Override
    public Unit create(Context context) {

        // 腾讯BugLy统计

        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
