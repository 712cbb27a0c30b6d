package com.jalsania.pjzc.tiantiwallpaper.problem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest {

    @Test
    public void backButtonClosesTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(context, ProblemActivity.class);
        // Declared in the real manifest, as the router's explicit intent needs.
        context.getPackageManager().getActivityInfo(name, 0);
        ActivityController<ProblemActivity> controller =
                Robolectric.buildActivity(ProblemActivity.class, new Intent().setComponent(name)).setup();
        ProblemActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
