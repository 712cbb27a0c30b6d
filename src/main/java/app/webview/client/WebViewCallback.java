/*
 * Receives page load progress and title updates forwarded by WebChromeClientImpl.
 */
package app.webview.client;

import android.webkit.WebView;

public interface WebViewCallback {
    void onProgressChanged(WebView webView, int i);

    void onTitleReceived(WebView webView, String str);
}
