/*
 * Binds a dialog with close, cancel and confirm buttons to a SetUpViewModel. Each button gets a
 * PositionClickListener that calls onItemClicked with its position. Close and confirm set
 * wallpaperEnabled to true, cancel sets it to false, and all three then dismiss the view model's
 * wifiDialog. The listeners are attached only when bit 0x2, the first or a full bind, is set. A
 * view model change (0x1) needs no view update, because clicks read mViewModel at click time.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.PositionClickListener;

import com.jalsania.pjzc.aqwallpaper.R;

public class SetDialogBinding extends SetDialogBaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Starts at -1 until the constructor sets 0x2; it is only touched inside synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button confirmButton;
    // listeners
    public final android.view.View.OnClickListener closeListener;
    public final android.view.View.OnClickListener confirmListener;
    public final android.view.View.OnClickListener cancelListener;

    public SetDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 tagged slots, cast below as 0 root, 1 close, 2 cancel and 3 confirm.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private SetDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[2];
        this.cancelButton.setTag(null);
        this.confirmButton = (android.widget.Button) bindings[3];
        this.confirmButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        closeListener = new PositionClickListener(this, 1);
        confirmListener = new PositionClickListener(this, 3);
        cancelListener = new PositionClickListener(this, 2);
        synchronized(this) {
            // 0x2 makes the first executeBindings attach all three listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClicked(int position, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        app.setup.viewmodel.SetUpViewModel viewModel = mViewModel;
        // viewModel.wifiDialog
        android.app.Dialog viewModelWifiDialog = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With a null view model the switch still runs, but every case skips its body, so the
        // click has no effect.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch (position) {
            // For example, tapping confirm delivers position 3 and lands here: wallpaperEnabled
            // becomes TRUE, then wifiDialog is dismissed if one is held.
            case 1:
            case 3: {
                if(viewModelJavaLangObjectNull) {


                    // read Boolean.TRUE
                    viewModel.wallpaperEnabled.setValue(java.lang.Boolean.TRUE);


                    // read viewModel.wifiDialog
                    viewModelWifiDialog = viewModel.wifiDialog;
                    if (viewModelWifiDialog != null) {
                        viewModelWifiDialog.dismiss();
                    }
                }

                break;
            }
            // Cancel follows the same steps but stores FALSE.
            case 2: {
                if(viewModelJavaLangObjectNull) {


                    // read Boolean.FALSE
                    viewModel.wallpaperEnabled.setValue(java.lang.Boolean.FALSE);


                    // read viewModel.wifiDialog
                    viewModelWifiDialog = viewModel.wifiDialog;
                    if (viewModelWifiDialog != null) {
                        viewModelWifiDialog.dismiss();
                    }
                }

                break;
            }
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 because that bit alone drives the only block in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 maps to the view model; any other id returns false.
        if (variableId == 2) {
            setViewModel((app.setup.viewmodel.SetUpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 causes work here; a pass with just 0x1 clears the flags and changes no view.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(this.closeListener);
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.confirmButton.setOnClickListener(this.confirmListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.setup.viewmodel.SetUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The 0x1 bit keeps hasPendingBindings true until the next pass, even though that pass
            // updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
