/*
 * Routes a URL to the "webView" page: an empty PageRequest is configured by UrlPageInit, then
 * launched through PageRouter in a new RouterSession.
 */
package app.router;

import android.content.Context;

import com.jalsania.router.activity.PageRequest;

import app.router.core.PageRouter;
import app.router.core.RouterSession;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class WebUrlHandler implements UrlHandler {

  @Override
  public void handle(Context context, String url, int flags) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(url, "url");
    PageRouter router = PageRouter.instance;
    // With no PageRouter instance, the URL is dropped silently.
    if (router != null) {
      UrlPageInit init = new UrlPageInit(url, flags);
      LinkedHashMap map = new LinkedHashMap<>();
      PageRequest request = new PageRequest("", map, 0, 0);
      init.invoke(request);
      router.launch(context, new RouterSession(request));
    }
  }
}
