package app.problem;

import f.p.n;
import f.p.r;

/**
 * 问题页ViewModel
 */
public class ProblemViewModel extends r {
    /**
     * 为true时返回上一页
     */
    public n<Boolean> backPressed = new n<>();

    /**
     * Takes no arguments; all state lives in the backPressed field.
     */
    public ProblemViewModel() {
    }
}
