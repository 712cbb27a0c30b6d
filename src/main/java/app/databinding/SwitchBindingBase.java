/*
 * Abstract data-binding base for a layout around one SwitchCompat: it forwards binding component,
 * root and local field count to ViewDataBinding, keeps the switch, and leaves setViewModel to
 * subclasses to store the SetUpViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.setup.viewmodel.SetUpViewModel;

public abstract class SwitchBindingBase extends ViewDataBinding {
  public final SwitchCompat switchButton;
  @Nullable
  public SetUpViewModel viewModel;
  public SwitchBindingBase(Object bindingComponent, View root, int localFieldCount,
      SwitchCompat switchButton) {
    super(bindingComponent, root, localFieldCount);
    this.switchButton = switchButton;
  }
  public abstract void setViewModel(@Nullable SetUpViewModel viewModel);
}
