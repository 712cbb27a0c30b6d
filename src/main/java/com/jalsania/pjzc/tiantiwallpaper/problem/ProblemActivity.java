/*
 * Shows the problem screen. It sets the status bar colour, inflates activity_problem through data
 * binding and binds a ProblemViewModel scoped to this activity.
 */
package com.jalsania.pjzc.tiantiwallpaper.problem;

import android.os.Bundle;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.BaseImageButtonBinding;
import app.problem.ProblemBackObserver;
import app.problem.ProblemViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

public class ProblemActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.choose_wallpaper_bg));
        final BaseImageButtonBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_problem);
        ProblemViewModel viewModel = new ViewModelProvider(this).get(ProblemViewModel.class);
        // The observer is given this activity. Because observation is tied to this lifecycle,
        // backPressed events arrive only while the activity is at least started and stop once it
        // is destroyed.
        viewModel.backPressed.observe(this, new ProblemBackObserver(this));
        binding.setViewModel(viewModel);
    }
}
