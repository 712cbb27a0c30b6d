/*
 * Step run by PageRouter.launch before the activity starts; throwing RouterException cancels it.
 */
package app.router.core;

import com.jalsania.router.activity.PageInfo;

public interface RouteInterceptor {
    void intercept(RouterSession routerSession, PageInfo pageInfo);
}
