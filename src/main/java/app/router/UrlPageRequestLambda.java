package app.router;

import app.router.core.GsonSerializer;
import app.router.core.QueryParam;
import app.router.core.SerializerRegistry;
import app.router.core.ValueSerializer;

import h.o.a.l;
import h.o.b.i_2;
import h.o.b.j_2;

/**
 * Sets the query parameter "url" to the owner's url. The value is serialized by the String
 * serializer from SerializerRegistry.INSTANCE, or by a new GsonSerializer when none is registered.
 */
public final class UrlPageRequestLambda extends j_2 implements l {

  public final UrlPageInit owner;

  @Override
  public Object n(Object o) {
    QueryParam param = (QueryParam) o;
    i_2.f(param, "$receiver");
    i_2.f("url", "<set-?>");
    param.key = "url";
    String url = this.owner.url;
    SerializerRegistry registry = SerializerRegistry.EMPTY;
    ValueSerializer serializer = SerializerRegistry.INSTANCE.serializers.get(String.class);
    if (serializer == null) {
      serializer = new GsonSerializer<>();
    }

    String value = serializer.serialize(url);
    i_2.f(value, "<set-?>");
    param.value = value;
    return h.j_2.a;
  }

  public UrlPageRequestLambda(UrlPageInit owner) {
    super(1);
    this.owner = owner;
  }
}
