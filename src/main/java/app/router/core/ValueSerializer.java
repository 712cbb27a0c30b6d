/*
 * Turns a value of type T into the string stored as a query value.
 */
package app.router.core;

public interface ValueSerializer<T> {
    String serialize(T t);
}
