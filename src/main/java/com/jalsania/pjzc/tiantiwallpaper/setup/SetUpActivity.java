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
import f.k.e_2;
import f.p.s;

public class SetUpActivity extends BaseActivity {

    public SwitchBindingBase binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.choose_wallpaper_bg));
        binding = e_2.d(this, R.layout.activity_set_up);
        SetUpViewModel viewModel = new s(this).a(SetUpViewModel.class);
        // The view model is also kept in a static field, and each new SetUpActivity replaces it.
        f_2.n_2 = viewModel;
        binding.setViewModel(viewModel);
        binding.o(this);
        // The switch starts from DownloadManager's wifi-auto setting, not from the view model.
        binding.switchButton.setChecked(DownloadManager.INSTANCE.isWifiAutoEnabled());
        viewModel.switchChecked.e(this, new SetUpBackObserver(this));
        viewModel.wallpaperEnabled.e(this, new SetUpSwitchObserver(this));
    }

}
