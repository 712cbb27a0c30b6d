/*
 * Sets up application-wide state at startup. It stores the application context in AppGlobals and
 * registers a receiver for date and time changes. It then refreshes the date once and starts an
 * asynchronous config request whose result goes to ConfigCallback. It depends on BuglyInitializer
 * and returns the AppGlobals singleton.
 */
package com.jalsania.pjzc.tiantiwallpaper.initializer;

import android.content.Context;
import android.content.IntentFilter;

import androidx.startup.Initializer;

import app.core.AppGlobals;
import app.core.HeaderCallback;
import app.core.time.DateTimeReceiver;
import app.network.api.ConfigCallback;
import app.network.api.ConfigRepository;

import java.util.Collections;
import java.util.List;

/**
 * A startup initializer for [AppGlobals] component.
 */
public final class GlobalScopeInitializer implements Initializer<AppGlobals> {

    @Override
    public AppGlobals create(Context context) {
        AppGlobals component = AppGlobals.INSTANCE;
        Context appContext = context.getApplicationContext();
        // Initialize the global application context.
        AppGlobals.appContext = appContext;

        // 监听时间变化
        // 日期和时间改变时发送广播
        // Intent代表一次将要执行的操作
        // IntentFilter代表这个BroadcastReceiver所接受的Intent和Intent的匹配规则
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DATE_CHANGED");
        filter.addAction("android.intent.action.TIME_SET");
        appContext.registerReceiver(DateTimeReceiver.dateReceiver, filter);
        // The receiver fires only on later changes, so the current date is loaded once here.
        DateTimeReceiver.refreshDate();
        // 配置
        ConfigRepository repository = ConfigRepository.instance;
        ConfigCallback callback = new ConfigCallback(repository, HeaderCallback.INSTANCE);
        // enqueue returns at once, so create finishes before any config has arrived.
        repository.configService.fetchConfig().enqueue(callback);
        return component;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Crash reporting is started before this initializer runs.
        return Collections.singletonList(BuglyInitializer.class);
    }
}
