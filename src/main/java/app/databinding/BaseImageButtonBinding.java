/*
 * Abstract data-binding base for a layout holding one ImageButton: the constructor hands the
 * binding component, root and local field count to ViewDataBinding and keeps the button, while
 * subclasses store the nullable ProblemViewModel through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.problem.ProblemViewModel;

public abstract class BaseImageButtonBinding extends ViewDataBinding {
  public final ImageButton imageButton;
  @Nullable
  public ProblemViewModel viewModel;
  public BaseImageButtonBinding(Object bindingComponent, View root, int localFieldCount,
      ImageButton imageButton) {
    super(bindingComponent, root, localFieldCount);
    this.imageButton = imageButton;
  }
  public abstract void setViewModel(@Nullable ProblemViewModel viewModel);
}
