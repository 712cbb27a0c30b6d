/*
 * Goes back from the settings page when the observed LiveData turns true, by casting the value to
 * Boolean and calling onBackPressed on the stored activity.
 */
package app.setup;

import com.jalsania.pjzc.tiantiwallpaper.setup.SetUpActivity;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class SetUpBackObserver implements Observer<Object> {
    public final SetUpActivity activity;

    public SetUpBackObserver(SetUpActivity setUpActivity) {
        this.activity = setUpActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SetUpActivity setUpActivity = this.activity;
        // A null value throws at booleanValue.
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(setUpActivity);
        if (bool.booleanValue()) {
            setUpActivity.onBackPressed();
        }
    }
}
