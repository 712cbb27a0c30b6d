/*
 * Shows a reminder dialog whose layout is bound to a BaseConfig and the WallpaperViewModel. The
 * dialog only inflates, binds and positions the window, and it sets no listeners of its own.
 */
package app.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;

import app.databinding.ConfigBaseBinding;
import app.wallpaper.ui.WallpaperViewModel;

/**
 * 提醒弹窗
 */
public class RemindDialog extends Dialog {

    /**
     * Both fields are read once in onCreate and given to the binding. Changing them afterwards
     * does not update the binding.
     */
    public BaseConfig config;
    public WallpaperViewModel remindViewModel;

    public RemindDialog(@NonNull Context context, BaseConfig config, WallpaperViewModel remindViewModel) {
        super(context, R.style.dialog_mianactivity_style);
        this.config = config;
        this.remindViewModel = remindViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigBaseBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(),
                R.layout.dialog_remind,
                null,
                false
        );
        binding.setPresenter(remindViewModel);
        binding.setConfig(config);

        setContentView(binding.getRoot());
        // Outside touches do not close the dialog; the back key still can.
        setCanceledOnTouchOutside(false);

        //设置弹窗位置，比中间位置偏上
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.y = -167; //新位置Y坐标
        getWindow().setAttributes(p); //设置生效
    }

}
