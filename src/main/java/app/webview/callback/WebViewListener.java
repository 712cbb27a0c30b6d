/*
 * Callbacks for a WebView's lifecycle: binding and release, page readiness, back-press
 * interception, and saving and restoring state through a Bundle.
 */
package app.webview.callback;

import android.os.Bundle;
import android.webkit.WebView;

public interface WebViewListener {
    void bindWebView(WebView webView);

    boolean interceptBack(WebView webView);

    void onPageReady(WebView webView);

    void releaseWebView(WebView webView);

    void restoreState(Bundle bundle);

    void saveState(Bundle bundle);
}
