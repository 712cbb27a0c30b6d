package com.jalsania.pjzc.tiantiwallpaper.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalsania.webview.protocol.BTWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.TestHost;
import app.webview.callback.WebViewListener;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlAndBackGoesBackInThePageFirst() throws Exception {
        WebViewActivity activity = TestHost.open(WebViewActivity.class,
                new Intent().putExtra("url", "https://www.example.com/a"));
        ShadowWebView page = shadowOf(activity.binding.webView);
        assertEquals("https://www.example.com/a", page.getLastLoadedUrl());

        // The page loaded, then a link in it was followed.
        page.pushEntryToHistory("https://www.example.com/a");
        page.pushEntryToHistory("https://www.example.com/b");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLifecycleHookSavesItsStateAndGetsItBack() throws Exception {
        BTWebView view = TestHost.open(WebViewActivity.class,
                new Intent().putExtra("url", "https://www.example.com/a")).binding.webView;
        List<String> restored = new ArrayList<>();
        view.setLifecycleHook(new WebViewListener() {
            public void bindWebView(WebView webView) {}
            public boolean interceptBack(WebView webView) { return false; }
            public void onPageReady(WebView webView) {}
            public void releaseWebView(WebView webView) {}
            public void restoreState(Bundle bundle) { restored.add(bundle.getString("hook")); }
            public void saveState(Bundle bundle) { bundle.putString("hook", "kept"); }
        });
        view.onRestoreInstanceState(view.onSaveInstanceState());
        assertEquals(List.of("kept"), restored);
    }
}
