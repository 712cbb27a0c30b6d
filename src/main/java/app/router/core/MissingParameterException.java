/*
 * Thrown by ParameterDefaultsInterceptor when a required declared parameter is absent.
 */
package app.router.core;

public final class MissingParameterException extends RouterException {
    public MissingParameterException(String pageName, String parameterName) {
        super("Page " + pageName + " require Parameter '" + parameterName + "'");
    }
}
