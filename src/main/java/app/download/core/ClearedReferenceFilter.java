/*
 * Predicate that is true when the given WeakReference's referent has been cleared; it keeps no
 * state, so the single INSTANCE can be shared.
 */
package app.download.core;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class ClearedReferenceFilter<T> implements Predicate {
    public static final ClearedReferenceFilter INSTANCE = new ClearedReferenceFilter<>();

    @Override
    public boolean test(Object t) {
        WeakReference<?> it = (WeakReference<?>) t;
        return it.get() == null;
    }
}
