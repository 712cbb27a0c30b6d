/*
 * Chrome client that logs console messages, declines file chooser requests and forwards progress
 * and title changes to an optional WebViewCallback.
 */
package app.webview.client;

import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebChromeClientImpl extends WebChromeClient {
    /**
     * Optional; while null, progress and title events reach only the base class.
     */
    public WebViewCallback listener;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false tells the WebView the request is not handled here, and valueCallback is
        // never invoked.
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        StringBuilder builder = new StringBuilder("console message: ");
        // A null message is logged as the text null instead of throwing.
        builder.append(consoleMessage != null ? consoleMessage.message() : null);
        Log.d("webView", builder.toString());
        // The base class result is returned, so it decides whether the message counts as handled.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Read into a local once, so the null check and the call use the same reference.
        WebViewCallback webViewCallback = this.listener;
        if (webViewCallback != null) {
            webViewCallback.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        WebViewCallback webViewCallback = this.listener;
        if (webViewCallback != null) {
            webViewCallback.onTitleReceived(webView, str);
        }
    }
}
