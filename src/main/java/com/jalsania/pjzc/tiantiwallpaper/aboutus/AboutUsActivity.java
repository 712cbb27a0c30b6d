/*
 * Shows the about screen. It colors the status bar, inflates the layout through data binding and
 * hands it an AboutUsViewModel. Clicks on the model's backClicked value go to an AboutUsObserver
 * built around this activity.
 */
package com.jalsania.pjzc.tiantiwallpaper.aboutus;

import android.os.Bundle;

import com.jalsania.pjzc.aqwallpaper.R;

import app.about.AboutUsObserver;
import app.about.AboutUsViewModel;
import app.databinding.ToolbarBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(
                getResources().getColor(R.color.choose_wallpaper_bg)
        );
        // 页面绑定
        ToolbarBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        ViewModelProvider provider = new ViewModelProvider(this);
        AboutUsViewModel viewModel = provider.get(AboutUsViewModel.class);
        // Observing with this activity as lifecycle owner means backClicked events are delivered
        // only while the activity is active and stop once it is destroyed.
        viewModel.backClicked.observe(this, new AboutUsObserver(this));
        binding.setViewModel(viewModel);
    }

}
