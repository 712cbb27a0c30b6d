/*
 * Identity serializer: strings come back unchanged, so query values pass through as they are.
 */
package app.router.core;

public final class StringSerializer implements ValueSerializer<String> {
    @Override
    public String serialize(String t) {
        return t;
    }
}
