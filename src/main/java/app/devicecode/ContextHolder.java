/*
 * A stateless singleton whose static getContext reads AppGlobals.appContext on every call, so it
 * reflects later changes to that field.
 */
package app.devicecode;

import android.content.Context;

import app.core.AppGlobals;

/**
 * Gives the SDK code the application context that the app keeps in AppGlobals.
 */
public class ContextHolder {
    public static final ContextHolder instance = new ContextHolder();

    public static ContextHolder getInstance() {
        return instance;
    }

    public static Context getContext() {
        return AppGlobals.appContext;
    }
}
