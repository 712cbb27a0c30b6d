/*
 * Maps value types to serializers in one shared map; the constructor registers StringSerializer
 * for String, which RequestParamBinder looks up for every query value.
 */
package app.router.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SerializerRegistry {
    public static final SerializerRegistry INSTANCE = new SerializerRegistry();
    public final Map<Class<?>, ValueSerializer<?>> serializers = new LinkedHashMap();

    public SerializerRegistry() {
        this.serializers.put(String.class, new StringSerializer());
    }
}
