package app.routes;

import h.c_2;

public final class PageRoutes {

    /**
     * Route table built by RoutesInitializer.b and keyed by page name.
     */
    public static final c_2 routes = g.f.a.a.a.V(RoutesInitializer.INSTANCE);
}
