/*
 * Holds the request that handlers and interceptors share during one routing call.
 */
package app.router.core;

import com.jalsania.router.activity.PageRequest;

public final class RouterSession {
    public final PageRequest request;

    public RouterSession(PageRequest pageRequest) {
        this.request = pageRequest;
    }
}
