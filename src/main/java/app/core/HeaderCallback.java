/*
 * Shared no-op ResultCallback: onResult ignores both the result and the exception.
 */
package app.core;

import app.network.ResultCallback;

public final class HeaderCallback<T> implements ResultCallback {

    public static final HeaderCallback INSTANCE = new HeaderCallback<>();

    @Override
    public void onResult(Object result, Throwable exception) {
    }
}
