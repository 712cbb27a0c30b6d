/*
 * Unchecked base for routing failures that PageRouter.launch reports to its error handler.
 */
package app.router.core;

public class RouterException extends RuntimeException {
    public RouterException(String message) {
        super(message);
    }
}
