/*
 * Holds the layout's BTWebView as a final field supplied by the subclass constructor; the class
 * declares no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.jalsania.webview.protocol.BTWebView webView;

    public WebBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.jalsania.webview.protocol.BTWebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
