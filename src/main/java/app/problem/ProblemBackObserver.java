package app.problem;

import com.jalsania.pjzc.tiantiwallpaper.problem.ProblemActivity;

import f.p.o;

import java.util.Objects;

public final class ProblemBackObserver implements o {
    public final ProblemActivity activity;

    public ProblemBackObserver(ProblemActivity problemActivity) {
        this.activity = problemActivity;
    }

    /**
     * Only true goes back and false is ignored; a null value throws when it is unboxed.
     */
    @Override // f.p.o
    public final void c(Object obj) {
        ProblemActivity problemActivity = this.activity;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(problemActivity);
        if (bool.booleanValue()) {
            problemActivity.onBackPressed();
        }
    }
}
