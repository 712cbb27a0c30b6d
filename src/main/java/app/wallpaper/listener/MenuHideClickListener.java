/*
 * Fades the activity's root layout from opaque to transparent over 500 ms, then sets it GONE when
 * the animation ends; MenuShowClickListener undoes this.
 */
package app.wallpaper.listener;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

public class MenuHideClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MenuHideClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An alpha animation only changes drawing, so without the GONE at the end the layout would
        // reappear and keep receiving touches.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        activity.mainBinding.rootLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activity.mainBinding.rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
