/*
 * Lazy initializer for AppGlobals.deviceCode, run once by LazyKt.lazy on first access.
 */
package app.core;

import android.content.Context;

import app.devicecode.DeviceCode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the value of AppGlobals.deviceCode the first time it is read.
 */
public final class DeviceCodeSupplier extends Lambda implements Function0 {

    public static final DeviceCodeSupplier INSTANCE = new DeviceCodeSupplier();

    @Override
    public Object invoke() {
        // appContext is read on first access, not at class load. If it is still null, this throws
        // UninitializedPropertyAccessException naming context, so the throw null after it is never
        // reached.
        Context context = AppGlobals.appContext;
        if (context != null) {
            return DeviceCode.getDeviceCode(context);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }

    public DeviceCodeSupplier() {
        super(0);
    }
}
