/*
 * Makes the activity's hidden root layout visible again and fades it in over 500 ms.
 */
package app.wallpaper.listener;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

public class MenuShowClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MenuShowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the layout is GONE. A click while the layout is shown, or during a
        // fade-out before it ends, does nothing.
        if (activity.mainBinding.rootLayout.getVisibility() == View.GONE) {
            activity.mainBinding.rootLayout.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            activity.mainBinding.rootLayout.startAnimation(animation);
        }
    }
}
