/*
 * Thrown by PageRouter.launch when no PageInfo matches the request name.
 */
package app.router.core;

public final class PageNotFoundException extends RouterException {
    public PageNotFoundException(String pageName) {
        super("Page '" + pageName + "' not found in page info table");
    }
}
