/*
 * Serializes any value to JSON with one shared Gson; RequestParamBinder falls back to it.
 */
package app.router.core;

import com.google.gson.Gson;

public final class GsonSerializer<T> implements ValueSerializer<T> {
    public static final Gson gson = new Gson();

    @Override
    public String serialize(T t) {
        String json = gson.toJson(t);
        return json;
    }
}
