package app.router;

import com.jalsania.router.activity.PageRequest;

import app.common.util.ShareUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Configures a PageRequest for the "webView" page in order: name, then the url query parameter, then
 * the flags.
 */
public final class UrlPageInit extends Lambda implements Function1 {

  public final String url;

  public final int flags;

  @Override
  public Object invoke(Object o) {
    PageRequest request = (PageRequest) o;
    Intrinsics.checkParameterIsNotNull(request, "$receiver");
    request.setName("webView");
    ShareUtils.addParameter(request, new UrlPageRequestLambda(this));
    // Flags are set unconditionally here, including zero.
    request.setFlags(flags);
    return Unit.INSTANCE;
  }

  public UrlPageInit(String url, int flags) {
    super(1);
    this.url = url;
    this.flags = flags;
  }
}
