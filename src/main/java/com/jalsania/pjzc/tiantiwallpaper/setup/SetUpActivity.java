/*
 * Shows the settings screen. After setting the status bar colour and inflating activity_set_up, it
 * creates a SetUpViewModel, stores it in the static f_2.setUpViewModel, binds it and observes its
 * back and switch events.
 */
package com.jalsania.pjzc.tiantiwallpaper.setup;

import android.os.Bundle;

import com.jalsania.pjzc.aqwallpaper.R;

import app.core.BaseActivity;
import app.databinding.SwitchBindingBase;
import app.download.core.DownloadManager;
import app.setup.SetUpBackObserver;
import app.setup.SetUpSwitchObserver;
import app.setup.viewmodel.SetUpViewModel;

import f.h.b.f_2;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

public class SetUpActivity extends BaseActivity {

    public SwitchBindingBase binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.choose_wallpaper_bg));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_up);
        SetUpViewModel viewModel = new ViewModelProvider(this).get(SetUpViewModel.class);
        f_2.setUpViewModel = viewModel;
        binding.setViewModel(viewModel);
        // A lifecycle owner lets the layout's LiveData bindings refresh automatically while this
        // activity is active.
        binding.setLifecycleOwner(this);
        // The switch's starting state comes from DownloadManager's wifi-auto setting, not from the
        // view model.
        binding.switchButton.setChecked(DownloadManager.INSTANCE.isWifiAutoEnabled());
        viewModel.backPressed.observe(this, new SetUpBackObserver(this));
        viewModel.wallpaperEnabled.observe(this, new SetUpSwitchObserver(this));
    }

}
