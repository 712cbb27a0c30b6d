/*
 * Common AppCompatActivity base; onResume does nothing beyond the superclass call.
 */
package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础Activity
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
    }
}
