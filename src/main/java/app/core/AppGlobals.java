/*
 * Process-wide holder. appContext must be set before deviceCode is first read, because
 * DeviceCodeSupplier computes the lazy value once from that context.
 */
package app.core;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Global data store
 */
public final class AppGlobals {

    public static final AppGlobals INSTANCE;

    public static final Lazy deviceCode;

    public static Context appContext;

    static {
        INSTANCE = new AppGlobals();
        deviceCode = LazyKt.lazy(DeviceCodeSupplier.INSTANCE);
    }
}
