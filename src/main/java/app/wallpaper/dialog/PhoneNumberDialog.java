/*
 * Shows a phone number input dialog tied to the shared WallpaperViewModel. The layout receives the
 * view model as its presenter, and each change to the input field is copied into the view model's
 * urlData, so that field follows the typed text. The window is moved above centre like the other
 * dialogs.
 */
package app.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.PhoneBaseBinding;
import app.wallpaper.ui.WallpaperViewModel;

/**
 * 手机号码输入弹窗
 */
public class PhoneNumberDialog extends Dialog {

    /**
     * Given to the binding and written on every edit, so it must be non-null before onCreate runs.
     */
    public WallpaperViewModel phoneViewModel;

    public PhoneNumberDialog(@NonNull Context context, WallpaperViewModel phoneViewModel) {
        super(context, R.style.dialog_mianactivity_style);
        this.phoneViewModel = phoneViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PhoneBaseBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(),
                R.layout.dialog_phone_number,
                null,
                false
        );

        binding.setPresenter(phoneViewModel);

        setContentView(binding.getRoot());
        // Outside touches do not close the dialog; the back key still can.
        setCanceledOnTouchOutside(false);

        //设置弹窗位置，比中间位置偏上
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.y = -167; //新位置Y坐标
        getWindow().setAttributes(p); //设置生效
        // Only afterTextChanged does anything; the other two callbacks are empty.
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions, so clearing the field stores an
                // empty string. TextWatcher callbacks run on the main thread, which setValue
                // requires.
                phoneViewModel.urlData.setValue(s.toString());
            }
        });
    }

}
