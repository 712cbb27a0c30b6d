/*
 * Registers the app's page router at startup. It wraps the PageRoutes table in a PageRouter whose
 * only interceptor is ParameterDefaultsInterceptor, then stores it in UrlRouter's static handlers
 * map under "ttwallpaper". It returns the UrlRouter singleton, and it declares no dependencies.
 */
package com.jalsania.pjzc.tiantiwallpaper.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import app.routes.PageRoutes;
import app.router.UrlRouter;
import app.router.core.PageRouter;
import app.router.core.ParameterDefaultsInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A startup initializer for the router component.
 */
public final class BTRouterInitializer implements Initializer<Object> {

    @Override
    public Object create(Context context) {

        ArrayList interceptors = new ArrayList<>();
        Map pageInfoTable = (Map) PageRoutes.routes.getValue();
        // Default interceptor
        interceptors.add(ParameterDefaultsInterceptor.INSTANCE);
        PageRouter pageRouter = new PageRouter(pageInfoTable, interceptors, null, null, null);
        UrlRouter router = UrlRouter.instance;
        // Register the router to global.
        UrlRouter.handlers.put("ttwallpaper", pageRouter);

        return router;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
