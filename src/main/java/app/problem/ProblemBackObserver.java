/*
 * Goes back from the problem page when the observed LiveData turns true. onChanged casts the value
 * to Boolean and calls onBackPressed on the stored activity; false does nothing.
 */
package app.problem;

import com.jalsania.pjzc.tiantiwallpaper.problem.ProblemActivity;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class ProblemBackObserver implements Observer<Object> {
    public final ProblemActivity activity;

    public ProblemBackObserver(ProblemActivity problemActivity) {
        this.activity = problemActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ProblemActivity problemActivity = this.activity;
        // A null value passes this cast but throws at booleanValue.
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(problemActivity);
        if (bool.booleanValue()) {
            problemActivity.onBackPressed();
        }
    }
}
