/*
 * Callback through which repositories hand back a request's result or its failure throwable.
 */
package app.network;

@FunctionalInterface
public interface ResultCallback<T> {
    void onResult(T result, Throwable t);
}
