/*
 * WebView that installs its own chrome client and sends back navigation, pause, resume and state
 * saving through an optional WebViewListener hook. canGoBack and goBack first ask the hook whether
 * it takes the back press, and pause and resume tell the hook to release or bind this view. Saved
 * state is a Bundle that nests the WebView's own state under "parent" next to whatever the hook
 * adds. The interrupt flag outranks everything and reports no history.
 */
package com.jalsania.webview.protocol;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.webview.callback.WebViewListener;
import app.webview.client.WebChromeClientImpl;
import app.webview.client.WebViewCallback;

import kotlin.jvm.internal.Intrinsics;

public class BTWebView extends WebView {

    /**
     * When true, canGoBack returns false without asking the hook or the history.
     */
    public boolean interruptCanGoBack;

    public WebViewListener lifecycleHook;
    public WebChromeClientImpl chromeClient;

    public BTWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // setDelegate writes its listener into whichever client is current, so this client must
        // exist before any delegate is set.
        chromeClient = new WebChromeClientImpl();
        setWebChromeClient(chromeClient);
    }

    public final void setDelegate(WebViewCallback delegate) {
        Intrinsics.checkParameterIsNotNull(delegate, "delegate");
        chromeClient.listener = delegate;
    }

    /**
     * Keeps the field and the WebView's installed client the same object, so later setDelegate
     * calls reach the active client.
     */
    private final void setBtWebChromeClient(WebChromeClientImpl btWebChromeClient) {
        chromeClient = btWebChromeClient;
        setWebChromeClient(btWebChromeClient);
    }


    @Override
    public boolean canGoBack() {
        if (interruptCanGoBack) {
            return false;
        }

        if (lifecycleHook != null) {
            WebViewListener listener = lifecycleHook;
            // A hook that takes the back press makes canGoBack true even with empty history, so
            // the back press still arrives at goBack, where the hook handles it.
            if (listener.interceptBack(this)) {
                return true;
            }
        }

        return super.canGoBack();
    }


    public final boolean getInterruptCanGoBack() {
        return interruptCanGoBack;
    }

    public final WebViewListener getLifecycleHook() {
        return lifecycleHook;
    }


    @Override
    public void goBack() {
        // Without a hook, or when the hook declines, this is normal history navigation; otherwise
        // the page does not move and onPageReady runs instead.
        if (lifecycleHook == null || !lifecycleHook.interceptBack(this)) {
            super.goBack();
            return;
        }

        if (lifecycleHook != null) {
            WebViewListener listener = lifecycleHook;
            listener.onPageReady(this);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHook != null) {
            WebViewListener listener = lifecycleHook;
            listener.releaseWebView(this);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        Intrinsics.checkParameterIsNotNull(parcelable, "state");
        // State that is not a Bundle goes to the WebView unchanged, and the hook is not told about
        // it.
        if (parcelable instanceof Bundle) {
            if (lifecycleHook != null) {
                WebViewListener listener = lifecycleHook;
                listener.restoreState((Bundle) parcelable);
            }

            // The view's own state is stored under "parent" by onSaveInstanceState.
            parcelable = ((Bundle) parcelable).getParcelable("parent");
        }
        super.onRestoreInstanceState(parcelable);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHook != null) {
            WebViewListener listener = lifecycleHook;
            listener.bindWebView(this);
        }
    }


    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("parent", super.onSaveInstanceState());
        if (lifecycleHook != null) {
            WebViewListener listener = lifecycleHook;
            // The hook writes after "parent" is stored, so a hook that uses the "parent" key
            // overwrites the view's own state.
            listener.saveState(bundle);
        }

        return bundle;
    }

    public final void setInterruptCanGoBack(boolean interrupt) {
        interruptCanGoBack = interrupt;
    }

    public final void setLifecycleHook(WebViewListener lifeCycleHook) {
        lifecycleHook = lifeCycleHook;
    }
}
