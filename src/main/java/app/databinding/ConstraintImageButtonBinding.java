/*
 * Binds an ImageButton inside a ConstraintLayout so that a click sets the current
 * ProblemViewModel's backPressed to true. The constructor maps two views from the root, tags the
 * root with this binding and schedules a first rebind. On that rebind, executeBindings attaches a
 * PositionClickListener that calls back into onItemClicked. Because the click reads viewModel when
 * it happens, swapping the view model needs no new listener.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.problem.ProblemViewModel;
import app.ui.click.PositionClickListener;

import com.jalsania.pjzc.aqwallpaper.R;

public class ConstraintImageButtonBinding extends BaseImageButtonBinding implements PositionClickListener.ItemClickCallback {
  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full rebind; the constructor replaces the
   * starting -1 with 0x2.
   */
  public long dirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final View.OnClickListener clickCallback;
  public ConstraintImageButtonBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }
  private ConstraintImageButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageButton) bindings[1]);
    this.imageButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    this.clickCallback = new PositionClickListener(this, 1);
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  public final void onItemClicked(int sourceId, View view) {
    // Reads the field at click time, so a null view model makes the click do nothing.
    ProblemViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.backPressed.setValue(Boolean.TRUE);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variable id 2 is the view model; other ids are refused with false.
    if (variableId == 2) {
      setViewModel((ProblemViewModel) variable);
      return true;
    }
    return false;
  }
  @Override
  public void setViewModel(@Nullable ProblemViewModel viewModel) {
      this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    // Only a full rebind attaches the listener; a view model change alone (0x1) clears the flags
    // without touching any view.
    if ((dirtyFlags & 0x2L) != 0) {
        this.imageButton.setOnClickListener(clickCallback);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
      return false;
    }
  }
}
