/*
 * Carries the activity and its benefit dialog to the confirm click handler, which casts the
 * dialog's callback to this type to read them.
 */
package app.wallpaper.listener;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.wallpaper.dialog.BenefitDialog;

public final class BenefitDialogCallbackImpl implements BenefitDialog.BenefitDialogCallback {

    public final MainActivity activity;
    public final BenefitDialog dialog;

    public BenefitDialogCallbackImpl(MainActivity activity, BenefitDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
