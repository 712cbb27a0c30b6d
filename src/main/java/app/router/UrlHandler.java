/*
 * Contract for opening a URL string from a Context with intent flags.
 */
package app.router;

import android.content.Context;

public interface UrlHandler {

  void handle(Context context, String url, int flags);
}
