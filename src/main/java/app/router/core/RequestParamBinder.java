/*
 * Copies one query entry into a QueryParam: the key as is, and the value through the serializer
 * registered for String. With the default registry that is StringSerializer, so the value is
 * unchanged. Only if that entry is absent does GsonSerializer apply, and it would wrap the text in
 * JSON quotes.
 */
package app.router.core;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RequestParamBinder extends Lambda implements Function1 {
    public final Map.Entry entry;

    public RequestParamBinder(Map.Entry entry) {
        super(1);
        this.entry = entry;
    }

    @Override
    public Object invoke(Object receiver) {
        QueryParam queryParam = (QueryParam) receiver;
        String str = (String) this.entry.getKey();
        queryParam.key = str;
        String str2 = (String) this.entry.getValue();
        ValueSerializer valueSerializer = (ValueSerializer) SerializerRegistry.INSTANCE.serializers.get(String.class);
        if (valueSerializer == null) {
            valueSerializer = new GsonSerializer();
        }
        String serialize = valueSerializer.serialize(str2);
        queryParam.value = serialize;
        return Unit.INSTANCE;
    }
}
