/*
 * Receives RouterExceptions caught in PageRouter.launch with the failing session.
 */
package app.router.core;

public interface RouterErrorHandler {
    void onError(RouterException routerException, RouterSession routerSession);
}
