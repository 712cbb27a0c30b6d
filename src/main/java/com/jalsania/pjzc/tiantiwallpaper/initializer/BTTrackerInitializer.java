/*
 * Sets up event tracking and client-time correction at startup. It registers one SensorsDataAPI
 * per application context pointed at the SDK base URL, posts a server-time request when that URL
 * is not empty, and tracks one startup event. It runs after GlobalScopeInitializer.
 */
package com.jalsania.pjzc.tiantiwallpaper.initializer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.startup.Initializer;

import app.sdk.track.EventTracker;
import sync.time.ClientTimeCorrector;
import sync.time.ClientTimeTask;
import app.looper.LooperHelper;

import f.h.b.f_2;

import analytics.core.SensorsDataAPI;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A startup initializer for status/event tracker.
 */
public final class BTTrackerInitializer implements Initializer<EventTracker> {

    @Override
    public EventTracker create(Context context) {
        // Initialize the event tracker.
        EventTracker tracker = EventTracker.getInstance();
        Context applicationContext = context.getApplicationContext();
        // The base from f_2.getSdkBaseUrl() is used even when it is empty. The server-time request below is
        // skipped in that case.
        String trackUrl = f_2.getSdkBaseUrl() + "/pushData/mobile";
        SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
        if (applicationContext != null) {
            Map<Context, SensorsDataAPI> instances = SensorsDataAPI.instances;
            // Locking the shared map keeps two callers from both seeing no instance and both
            // creating one. Without INTERNET permission no instance is created and tracking has
            // nowhere to send data.
            synchronized (instances) {
                Context appContext = applicationContext.getApplicationContext();
                // 每个Context只创建一个实例, 且需要网络权限
                if (instances.get(appContext) == null
                        && ContextCompat.checkSelfPermission(appContext, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) {
                    instances.put(appContext, new SensorsDataAPI(appContext, trackUrl, "", null, debugMode));
                }
            }
        }
        Log.v("BtOneSDK", "SaTrackManager.initSensorsDataAPI url=" + trackUrl);

        ClientTimeCorrector instance = ClientTimeCorrector.getInstance();
        String url = f_2.getSdkBaseUrl();
        if (!TextUtils.isEmpty(url)) {
            String serverTimeUrl = url + "/getServerTime/java";
            // The LooperHelper singleton is created on first use if nothing has created it yet.
            if (LooperHelper.instance == null) {
                LooperHelper.instance = new LooperHelper();
            }
            LooperHelper looperHelper = LooperHelper.instance;
            ClientTimeTask task = new ClientTimeTask(instance, serverTimeUrl);
            // The time request runs on LooperHelper's asyncHandler instead of inside create.
            looperHelper.asyncHandler.post(task);
        }

        // track the event.
        EventTracker.getInstance().track("501163", null, false);

        return EventTracker.getInstance();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // App Startup runs GlobalScopeInitializer, and through it BuglyInitializer, before this
        // one.
        return Collections.singletonList(GlobalScopeInitializer.class);
    }
}
