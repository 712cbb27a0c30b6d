/*
 * Turns a URL into an activity launch. handle uses the URL host as the page name and the query
 * parameters as request parameters, and lets the optional custom handler claim the request before
 * falling back to launch. launch looks up the page and runs every interceptor in list order. It
 * then reads the request again, looks the page up under that name and converts each declared
 * parameter string to its declared type in a Bundle. RouterExceptions go to the optional error
 * handler; any other throwable is rethrown unchecked.
 */
package app.router.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.common.util.ShareUtils;
import app.router.UrlHandler;

import com.jalsania.router.activity.PageInfo;
import com.jalsania.router.activity.PageParameter;
import com.jalsania.router.activity.PageRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageRouter implements UrlHandler {
    /**
     * Last constructed router; each constructor call overwrites it.
     */
    public static PageRouter instance;
    public final CustomRouteHandler customHandler;
    public final RouterErrorHandler errorHandler;
    public final List<RouteInterceptor> interceptors;
    /**
     * Page name to PageInfo; keys are matched against the URL host.
     */
    public final Map<String, PageInfo> pages;

    /**
     * Keeps the given map and list references as they are and publishes this instance in the
     * static field.
     */
    public PageRouter(Map pages, List interceptors, RouterErrorHandler errorHandler, CustomRouteHandler customHandler, DefaultConstructorMarker marker) {
        this.pages = pages;
        this.interceptors = interceptors;
        this.errorHandler = errorHandler;
        this.customHandler = customHandler;
        instance = this;
    }

    @Override
    public void handle(Context context, String url, int intentFlag) {
        Uri uri = Uri.parse(url);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        PageRequest request = new PageRequest("", linkedHashMap, 0, 0);
        // The host becomes the page name: a URL with host detail and query id=7 yields name detail
        // and parameter id mapped to 7. A URL without a host falls through to the
        // NullPointerException at the end.
        String host = uri.getHost();
        if (host != null) {
            request.setName(host);
            // For a repeated key only its first value is kept, since getQueryParameter returns the
            // first occurrence.
            Iterable keys = uri.getQueryParameterNames();
            Map queries = new LinkedHashMap();
            for (Object next : keys) {
                String key = (String) next;
                // getQueryParameter has already decoded the value.
                String queryParameter = uri.getQueryParameter(key);
                queries.put(key, queryParameter);
            }
            for (Map.Entry binder : (Set<Map.Entry>) queries.entrySet()) {
                // Each entry is wrapped in a RequestParamBinder and handed with the request to
                // ShareUtils.addParameter.
                ShareUtils.addParameter(request, new RequestParamBinder(binder));
            }
            request.setFlags(intentFlag);
            RouterSession session = new RouterSession(request);
            CustomRouteHandler customRouteHandler = this.customHandler;
            // Launches when there is no custom handler or when it returns false; a true result
            // ends handling here.
            if (customRouteHandler != null ? !customRouteHandler.handle(context, session) : true) {
                launch(context, session);
                return;
            }
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Starts the activity for the session's request, or reports a RouterException to the error
     * handler; with no handler the exception is dropped and nothing starts.
     */
    public final void launch(Context context, RouterSession routerSession) {
        try {
            RouterException e;
            String name = routerSession.request.getName();
            try {
                PageInfo pageInfo = (PageInfo) this.pages.get(name);
                if (pageInfo != null) {
                    // Interceptors share one session and run in list order; the first
                    // RouterException thrown stops the rest and skips the launch.
                    for (RouteInterceptor it : this.interceptors) {
                        it.intercept(routerSession, pageInfo);
                    }
                    PageRequest request = routerSession.request;
                    String name2 = request.component1();
                    Map parameters = request.component2();
                    int flags = request.component3();
                    // Looked up again by the name read after interception; a missing entry here
                    // throws NullPointerException, which is not a RouterException and so escapes
                    // through sneakyThrow.
                    PageInfo pageInfo2 = (PageInfo) this.pages.get(name2);
                    if (pageInfo2 != null) {
                        String className = pageInfo2.getClassName();
                        // Class.forName may throw ClassNotFoundException, which the outer catch
                        // rethrows unchecked.
                        Intent intent = new Intent(context, Class.forName(className));
                        Iterable iterable = pageInfo2.getParameters();
                        // Sized from the request parameters, but only parameters declared in
                        // PageInfo are copied, so extra query keys are left out.
                        Bundle bundle = new Bundle(parameters.size());
                        Iterator it2 = iterable.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                intent.putExtras(bundle);
                                // Zero or negative flags leave the intent's default flags as they
                                // are.
                                if (flags > 0) {
                                    intent.setFlags(flags);
                                }
                                context.startActivity(intent);
                                return;
                            }
                            PageParameter pageParameter = (PageParameter) it2.next();
                            String name3 = pageParameter.getName();
                            Object obj = parameters.get(name3);
                            // A declared parameter with no value throws NullPointerException;
                            // ParameterDefaultsInterceptor, when installed, fills optional ones
                            // before this point.
                            if (obj != null) {
                                String str = (String) obj;
                                Class<?> cls = pageParameter.getClazz();
                                // isAssignableFrom matches both the primitive and the boxed form;
                                // a declared int with value 42 goes in through putInt, while a
                                // non-numeric value throws NumberFormatException.
                                if (cls.isAssignableFrom(Integer.TYPE) || cls.isAssignableFrom(Integer.class)) {
                                    bundle.putInt(name3, Integer.parseInt(str));
                                } else if (cls.isAssignableFrom(Long.TYPE) || cls.isAssignableFrom(Long.class)) {
                                    bundle.putLong(name3, Long.parseLong(str));
                                } else if (cls.isAssignableFrom(Float.TYPE) || cls.isAssignableFrom(Float.class)) {
                                    bundle.putFloat(name3, Float.parseFloat(str));
                                } else if (cls.isAssignableFrom(Double.TYPE) || cls.isAssignableFrom(Double.class)) {
                                    bundle.putDouble(name3, Double.parseDouble(str));
                                } else if (cls.isAssignableFrom(Boolean.TYPE) || cls.isAssignableFrom(Boolean.class)) {
                                    // parseBoolean gives true only for true in any letter case;
                                    // every other text gives false.
                                    bundle.putBoolean(name3, Boolean.parseBoolean(str));
                                } else {
                                    // Any other declared type is stored as the raw string.
                                    bundle.putString(name3, str);
                                }
                            } else {
                                throw new NullPointerException();
                            }
                        }
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    throw new PageNotFoundException(name);
                }
            } catch (RouterException e2) {
                e = e2;
                RouterErrorHandler routerErrorHandler = this.errorHandler;
                if (routerErrorHandler != null) {
                    routerErrorHandler.onError(e, routerSession);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as ClassNotFoundException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
