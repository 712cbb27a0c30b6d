/*
 * Shows the benefit gift dialog. onCreate inflates the layout, fills two text views with
 * HTML-styled messages, moves the window above centre and connects the confirm button to
 * CalendarPermissionClickListener. That listener reaches the activity through the public listener
 * field.
 */
package app.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.DialogBaseBinding;

/**
 * 福利礼包弹窗
 */
public class BenefitDialog extends Dialog {

    /**
     * Must be set before the confirm button is pressed. The confirm handler ignores the click
     * while this is null and otherwise casts it to BenefitDialogCallbackImpl.
     */
    public BenefitDialogCallback listener;

    public BenefitDialog(@NonNull Context context) {
        super(context, R.style.dialog_mianactivity_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogBaseBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(),
                R.layout.dialog_benefit,
                null,
                false
        );

        // The Html.fromHtml overload with a mode flag exists only from API 24. Older devices use
        // the one-argument form, which parses in the same legacy mode.
        if (Build.VERSION.SDK_INT >= 24) {
            binding.mainContent.setText(Html.fromHtml("恭喜获得AQ动态桌面专属礼包,礼包<br />码<font color='#bbfffd'>【AQCS666】</font>,奥奇手游公测<br />后可在游戏内兑换专属福利礼包~", Html.FROM_HTML_MODE_LEGACY));
            binding.subContent.setText(Html.fromHtml("点击“确定”将专属礼包添加到日历。<br />你将会第一时间收到抢<font color='#ff0000'>公测福利</font>的消息哦！", Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.mainContent.setText(Html.fromHtml("恭喜获得AQ动态桌面专属礼包,礼包<br />码<font color='#bbfffd'>【AQCS666】</font>,奥奇手游公测<br />后可在游戏内兑换专属福利礼包~"));
            binding.subContent.setText(Html.fromHtml("点击“确定”将专属礼包添加到日历。<br />你将会第一时间收到抢<font color='#ff0000'>公测福利</font>的消息哦！"));
        }

        setContentView(binding.getRoot());
        // Touches outside the window do not close it, but the back key still can because
        // setCancelable is left unchanged.
        setCanceledOnTouchOutside(false);

        //设置弹窗位置，比中间位置偏上
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // y is a pixel offset from the window's gravity position, so a negative value moves the
        // dialog up from centre.
        p.y = -167; //新位置Y坐标
        getWindow().setAttributes(p); //设置生效

        binding.positiveButton.setOnClickListener(new CalendarPermissionClickListener(this));
    }

   /**
    * Has no methods. The confirm handler casts it to BenefitDialogCallbackImpl to get the activity
    * and dialog.
    */
   public interface BenefitDialogCallback{
    }

}
