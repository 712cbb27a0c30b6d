/*
 * Hosts two wallpaper lists in a ViewPager under two tab buttons, with a colored bar that slides
 * between the tabs. onCreate builds the binding and the PickerViewModel, creates both list
 * fragments and wires the pager to this activity as its page listener. Scroll callbacks move the
 * bar and selection callbacks recolor the buttons. The model's selectedIndex and closeRequested
 * values are handed to separate observers. The two fragment fields are read again in onRestart, so
 * onCreate must have run first.
 */
package com.jalsania.pjzc.tiantiwallpaper.choosewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.jalsania.pjzc.aqwallpaper.R;

import app.core.BaseActivity;
import app.choose.adapter.WallpaperPagerAdapter;
import app.wallpaper.list.WallpaperListFragment;
import app.choose.observer.BackPressObserver;
import app.choose.observer.PageSelectObserver;
import app.wallpaper.picker.PickerViewModel;
import app.databinding.WallpaperPickerBinding;

import f.h.b.f_2;

import java.util.ArrayList;

/**
 * 壁纸选择
 */
public class ChooseWallpaperActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set in onCreate and read by every pager callback for the tab buttons, the color bar and the
     * pager.
     */
    public WallpaperPickerBinding binding;
    /**
     * Kept as fields so onRestart can reach each fragment's adapter; the pager adapter receives
     * them in this order, so page 0 is this fragment.
     */
    public WallpaperListFragment firstFragment;
    public WallpaperListFragment secondFragment;
    // 彩条可移动距离
    public float tabDistance;
    // 第一个tab彩条起始位置
    public float firstTabX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(
                getResources().getColor(R.color.choose_wallpaper_bg)
        );
        super.onCreate(savedInstanceState);
        // 页面绑定
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_wallpaper);
        ViewModelProvider provider = new ViewModelProvider(this);
        PickerViewModel viewModel = provider.get(PickerViewModel.class);
        f_2.chooserActivity = this;
        binding.setViewModel(viewModel);
        // tab对应的fragment集合
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle firstBundle;
        firstFragment = new WallpaperListFragment();
        firstBundle = new Bundle();
        // Page 0 gets type 1 and page 1 gets type 0; WallpaperListFragment reads this argument to
        // decide which list it shows.
        firstBundle.putInt("type", 1);
        firstFragment.setArguments(firstBundle);
        secondFragment = new WallpaperListFragment();
        // A new Bundle is created here, so the two fragments do not share one arguments object
        // even though the variable is reused.
        firstBundle = new Bundle();
        firstBundle.putInt("type", 0);
        secondFragment.setArguments(firstBundle);

        fragments.add(firstFragment);
        fragments.add(secondFragment);

        //创建ViewPager适配器
        WallpaperPagerAdapter pageAdapter = new WallpaperPagerAdapter(fragments, getSupportFragmentManager());
        binding.pager.setAdapter(pageAdapter);
        // 设置ViewPager切换监听
        binding.pager.addOnPageChangeListener(this);

        viewModel.selectedIndex.observe(this, new PageSelectObserver(this));
        viewModel.closeRequested.observe(this, new BackPressObserver(this, viewModel));
    }

    // 返回页面时刷新两个列表
    @Override
    public void onRestart() {
        super.onRestart();
        // Re-binds every visible row of both lists, so they reflect changes made while another
        // screen was in front; each fragment's adapter must already exist by this point.
        firstFragment.adapter.notifyDataSetChanged();
        secondFragment.adapter.notifyDataSetChanged();
    }

    @Override // 滑动监听
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Centers the bar under the first button. getWidth returns int, so the halving is integer
        // division. For example, a button at x=100 that is 120 wide with a 40-wide bar gives 100 +
        // 40 = 140.
        firstTabX = binding.optionOneButton.getX() + ((binding.optionOneButton.getWidth() - binding.colorBar.getWidth()) / 2);
        tabDistance = binding.optionTwoButton.getX() - binding.optionOneButton.getX();
        if (position == 0) {
            // The bar moves only while page 0 is the left page, sliding linearly from the first
            // tab toward the second. With buttons at x=100 and x=300, tabDistance is 200, and
            // offset 0.5 puts the bar at 140 + 100 = 240.
            binding.colorBar.setX((tabDistance * positionOffset) + firstTabX);
        }
    }

    @Override // 滑动监听
    public void onPageScrollStateChanged(int state) {
    }

    @Override // 界面切换监听
    public void onPageSelected(int position) {
        // 切换按钮状态
        if (position == 0) { // 选中第1个列表, 设置button颜色
            // The selected tab's text is white and the other is grey; exactly one of the two
            // branches runs for each selection.
            binding.optionOneButton.setTextColor(
                    getResources().getColor(R.color.white)
            );
            binding.optionTwoButton.setTextColor(
                    getResources().getColor(R.color.grey_text)
            );
        } else {
            binding.optionTwoButton.setTextColor(
                    getResources().getColor(R.color.white)
            );
            binding.optionOneButton.setTextColor(
                    getResources().getColor(R.color.grey_text)
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result codes are passed on before the superclass call, which then dispatches the
        // result to the fragments.
        f_2.onSetWallpaperResult(this, requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
