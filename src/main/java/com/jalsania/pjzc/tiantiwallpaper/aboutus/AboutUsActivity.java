package com.jalsania.pjzc.tiantiwallpaper.aboutus;

import android.os.Bundle;

import com.jalsania.pjzc.aqwallpaper.R;

import app.wallpaper.main.core.about.AboutUsObserver;
import app.wallpaper.main.core.about.AboutUsViewModel;
import app.databinding.ToolbarBinding;

import f.b.c.h_2;
import f.k.e_2;
import f.p.s;

public class AboutUsActivity extends h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar uses the same color as the wallpaper chooser screen, so both screens
        // match.
        getWindow().setStatusBarColor(
                getResources().getColor(R.color.choose_wallpaper_bg)
        );
        // 页面绑定
        ToolbarBinding binding = (ToolbarBinding) e_2.d(this, R.layout.activity_about_us);
        s provider = new s(this);
        AboutUsViewModel viewModel = provider.a(AboutUsViewModel.class);
        viewModel.event.e(this, new AboutUsObserver(this));
        // The view model is set on the binding after its event observer is attached in the line
        // above.
        binding.setViewModel(viewModel);
    }

}
