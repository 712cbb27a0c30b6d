/*
 * Hook PageRouter consults first; returning true skips the default activity launch.
 */
package app.router.core;

import android.content.Context;

public interface CustomRouteHandler {
    boolean handle(Context context, RouterSession routerSession);
}
