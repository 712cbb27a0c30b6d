/*
 * Problem page state holding one back flag; backPressed starts with no value, so observers get
 * nothing until one is set.
 */
package app.problem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 问题页ViewModel
 */
public class ProblemViewModel extends ViewModel {
    /**
     * 为true时返回上一页
     */
    public MutableLiveData<Boolean> backPressed = new MutableLiveData<>();

    public ProblemViewModel() {
    }
}
