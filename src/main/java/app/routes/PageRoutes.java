package app.routes;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PageRoutes {

    /**
     * Route table built by RoutesInitializer.invoke and keyed by page name.
     */
    public static final Lazy routes = LazyKt.lazy(RoutesInitializer.INSTANCE);
}
