/*
 * Base activity that requires a global context to be set whenever it is created, resumed or handed
 * a result, and on creation closes itself when it is a second launcher start inside an existing
 * task.
 */
package com.garvobex.onesdk.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.devicecode.ContextHolder;
import app.devicecode.Logger;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class BaseActivity extends Activity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requireNonNull throws NullPointerException when ContextHolder has no context, so a
        // missing context fails here at once.
        Objects.requireNonNull(ContextHolder.getContext());
        new WeakReference<>(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Objects.requireNonNull(ContextHolder.getContext());
        new WeakReference<>(this);

        // A launcher intent arriving at an activity that is not the task root is a duplicate start: close it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Both the LAUNCHER category and the MAIN action must match, so an activity opened
                // with any other intent stays open even when it is not the task root.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    Logger.debug("Current Activity is not task root, intent.action=" + action + ", finish!");
                    finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(ContextHolder.getContext());
        new WeakReference<>(this);
    }
}
