/*
 * Mutable key and value of one query parameter; the no-argument form starts both as empty strings,
 * and RequestParamBinder fills them.
 */
package app.router.core;

public final class QueryParam {
    public String key;
    public String value;

    public QueryParam(String key, String value, int i) {
        key = (i & 1) != 0 ? "" : null;
        value = (i & 2) != 0 ? "" : null;
        this.key = key;
        this.value = value;
    }

    public QueryParam() {
        this(null, null, 3);
    }
}
