/*
 * Shows one web page inside the app. onCreate loads the intent's "url" extra into the bound
 * BTWebView, and onBackPressed steps back through the pages visited there before it leaves the
 * screen.
 */
package com.jalsania.pjzc.tiantiwallpaper.main.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.webview.protocol.BTWebView;

import app.core.BaseActivity;
import app.databinding.WebViewBinding;

/**
 * The web page screen (route "webView"): shows the page of its "url" extra in a BTWebView.
 */
public class WebViewActivity extends BaseActivity {

    public WebViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns its binding. onBackPressed reads the same binding, so it
        // must be set here first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        BTWebView webView = binding.webView;
        // Links open in this page, so back can return through them; the pages run scripts.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Goes back in the page while it has history, then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // canGoBack counts only pages loaded in this WebView.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
