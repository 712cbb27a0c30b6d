/*
 * Fills the query parameter of a "webView" page request with key "url" and the owning
 * UrlPageInit's url, converted to text by a serializer.
 */
package app.router;

import app.router.core.GsonSerializer;
import app.router.core.QueryParam;
import app.router.core.SerializerRegistry;
import app.router.core.ValueSerializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlPageRequestLambda extends Lambda implements Function1 {

  public final UrlPageInit owner;

  @Override
  public Object invoke(Object o) {
    QueryParam param = (QueryParam) o;
    Intrinsics.checkParameterIsNotNull(param, "$receiver");
    param.key = "url";
    String url = this.owner.url;
    // The serializer registered for String is used when present; otherwise a fresh GsonSerializer
    // is created for this single call, so an empty registry still yields a value.
    ValueSerializer serializer = SerializerRegistry.INSTANCE.serializers.get(String.class);
    if (serializer == null) {
      serializer = new GsonSerializer<>();
    }

    String value = serializer.serialize(url);
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    param.value = value;
    return Unit.INSTANCE;
  }

  public UrlPageRequestLambda(UrlPageInit owner) {
    super(1);
    this.owner = owner;
  }
}
