package com.jalsania.pjzc.tiantiwallpaper.problem;

import android.os.Bundle;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.BaseImageButtonBinding;
import app.problem.ProblemBackObserver;
import app.problem.ProblemViewModel;

import f.b.c.h_2;
import f.k.e_2;
import f.p.s;

/**
 * Screen built from activity_problem; back presses from its view model go to ProblemBackObserver.
 */
public class ProblemActivity extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same status bar colour as SetUpActivity.
        getWindow().setStatusBarColor(getResources().getColor(R.color.choose_wallpaper_bg));
        final BaseImageButtonBinding binding = e_2.d(this, R.layout.activity_problem);
        ProblemViewModel viewModel = new s(this).a(ProblemViewModel.class);
        viewModel.backPressed.e(this, new ProblemBackObserver(this));
        binding.setViewModel(viewModel);
    }
}
