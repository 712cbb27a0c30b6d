/*
 * Observes the about page's back-click LiveData and, on each true value, sends the activity back
 * as if the back button were pressed.
 */
package app.about;

import androidx.lifecycle.Observer;

import com.jalsania.pjzc.tiantiwallpaper.aboutus.AboutUsActivity;

/**
 * Leaves the about page when its view model reports a back click.
 */
public final class AboutUsObserver implements Observer<Boolean> {
    public final AboutUsActivity activity;

    public AboutUsObserver(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean back) {
        // Only true leaves the page; a false value does nothing.
        if (back) {
            activity.onBackPressed();
        }
    }
}
