package com.jalsania.pjzc.tiantiwallpaper.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.TestHost;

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
}
