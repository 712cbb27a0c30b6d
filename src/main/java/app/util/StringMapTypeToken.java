/*
 * TypeToken subclass that keeps the HashMap<String, String> type so Gson can read string maps.
 */
package app.util;

import java.util.HashMap;

public final class StringMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {
}
