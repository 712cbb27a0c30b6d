/*
 * Captures the generic Map<String, Object> type so Gson can parse JSON into a map.
 */
package ralsabex.trace;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String,Object>> {
}
