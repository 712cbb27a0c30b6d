/*
 * Opens AboutUsActivity through TestHost and checks its layout by child position. Children 1 and 2
 * of the root view are the version-name and version-number labels. Child 0 is the back control,
 * and clicking it finishes the activity. Reordering the layout's children breaks these indexes.
 */
package com.jalsania.pjzc.tiantiwallpaper.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.TestHost;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheVersionAndBackCloses() throws Exception {
        AboutUsActivity activity = TestHost.open(AboutUsActivity.class, new Intent());
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("版本名称：1.0.1", ((TextView) root.getChildAt(1)).getText().toString());
        assertEquals("版本号：2", ((TextView) root.getChildAt(2)).getText().toString());
        root.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
