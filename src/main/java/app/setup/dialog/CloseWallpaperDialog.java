/*
 * Modal dialog built from the dialog_close_wallpaper binding layout in the settings dialog style.
 * onCreate inflates it, sets it as content, hands it f.h.b.f_2.setUpViewModel, blocks dismissal by
 * outside touch and moves the window up.
 */
package app.setup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.WallpaperDialogBaseBinding;

/**
 * 关闭壁纸的提示弹框
 */
public class CloseWallpaperDialog extends Dialog {

    public CloseWallpaperDialog(Context context) {
        super(context, R.style.dialog_set_up_style);
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // No parent is given and attachToParent is false, since setContentView attaches the root.
        WallpaperDialogBaseBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_close_wallpaper, null, false);
        setContentView(binding.getRoot());
        binding.setViewModel(f.h.b.f_2.setUpViewModel);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A negative y shifts the window up by 155 pixels; it takes effect only through
        // setAttributes.
        attributes.y = -155;
        getWindow().setAttributes(attributes);
    }
}
