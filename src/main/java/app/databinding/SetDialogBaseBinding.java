/*
 * Declares the base for a dialog layout with one bindable SetUpViewModel. It is held in mViewModel
 * and set through setViewModel; SetDialogBinding reads it when a button is clicked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SetDialogBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    // variables
    @Nullable
    public app.setup.viewmodel.SetUpViewModel mViewModel;

    public SetDialogBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable app.setup.viewmodel.SetUpViewModel viewModel);
}
