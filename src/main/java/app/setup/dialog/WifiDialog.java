/*
 * Modal Wi-Fi prompt built the same way as CloseWallpaperDialog but from the dialog_wifi layout:
 * the binding gets f.h.b.f_2.setUpViewModel before it becomes content, outside touches do not
 * dismiss it, and the window sits higher.
 */
package app.setup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.SetDialogBaseBinding;

/**
 * WIFI提示弹框视图
 */
public class WifiDialog extends Dialog {

    public WifiDialog(Context context) {
        super(context, R.style.dialog_set_up_style);
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SetDialogBaseBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_wifi, null, false);
        binding.setViewModel(f.h.b.f_2.setUpViewModel);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Negative y moves the window up 155 pixels once setAttributes applies it.
        attributes.y = -155;
        getWindow().setAttributes(attributes);
    }
}
