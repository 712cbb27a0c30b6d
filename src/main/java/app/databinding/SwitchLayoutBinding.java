/*
 * Binds a setup layout to a SetUpViewModel: a back button, three clickable frames and a switch
 * that mirrors the view model's wallpaperEnabled LiveData. Setting the view model or a LiveData
 * change raises bits in dirtyFlags and requests a rebind. On that rebind, executeBindings clears
 * the flags, re-registers the LiveData, reuses or creates one listener object per click target and
 * copies the switch state. The back button goes through a PositionClickListener into
 * onItemClicked, which sets backPressed. The frames and the switch use the nested listener
 * classes, which route URIs, show dialogs or force the wallpaper on.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.setup.dialog.CloseWallpaperDialog;
import app.setup.dialog.WifiDialog;
import app.setup.viewmodel.SetUpViewModel;
import app.ui.click.PositionClickListener;
import app.router.UrlRouter;
import app.sdk.track.EventTracker;

import com.jalsania.pjzc.aqwallpaper.R;

public class SwitchLayoutBinding extends SwitchBindingBase implements PositionClickListener.ItemClickCallback {
  /**
   * Listener instances are cached across rebinds and only get their view model replaced.
   */
  @Nullable
  public ToggleClickListener toggleClickListener;
  @Nullable
  public WifiClickListener wifiClickListener;
  @Nullable
  public ProblemClickListener detailClickListener;
  @Nullable
  public AboutUsClickListener settingsClickListener;
  /**
   * Bit 0x1 marks a wallpaperEnabled change, 0x2 a new view model and 0x4 a full rebind; the
   * constructor overwrites the initial -1 with 0x4.
   */
  public long dirtyFlags = -1L;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final FrameLayout frame1;
  @NonNull
  public final FrameLayout frame2;
  @NonNull
  public final FrameLayout frame3;
  @NonNull
  public final View.OnClickListener clickCallback;
  public SwitchLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
  }
  private SwitchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves slot 0 for the observed wallpaperEnabled LiveData; bindings[2]
    // is the switch.
    super(bindingComponent, root, 1, (SwitchCompat) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.backButton = (ImageButton) bindings[1];
    this.backButton.setTag(null);
    this.frame1 = (FrameLayout) bindings[3];
    this.frame1.setTag(null);
    this.frame2 = (FrameLayout) bindings[4];
    this.frame2.setTag(null);
    this.frame3 = (FrameLayout) bindings[5];
    this.frame3.setTag(null);
    this.switchButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    this.clickCallback = new PositionClickListener(this, 1);
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }
  @Override
  public final void onItemClicked(int sourceId, View view) {
    SetUpViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.backPressed.setValue(Boolean.TRUE);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 2) {
      setViewModel((SetUpViewModel) variable);
      return true;
    }
    return false;
  }
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    SetUpViewModel viewModel = this.viewModel;
    boolean wallpaperEnabled = false;
    WifiClickListener wifiListener = null;
    // Masking with 0x7 means any dirty bit recomputes the switch state. For example, a LiveData
    // change alone gives 0x1, which updates the checked state but leaves the listeners as they
    // were.
    long enabledFlags = dirtyFlags & 0x7L;
    ProblemClickListener detailListener;
    AboutUsClickListener settingsListener;
    ToggleClickListener toggleListener;
    if (enabledFlags != 0L) {
      LiveData enabledData;
      if (viewModel != null) {
        enabledData = viewModel.wallpaperEnabled;
      } else {
        enabledData = null;
      }
      // Registering under slot 0 makes later changes of this LiveData reach onFieldChange with
      // localFieldId 0; passing null drops the old registration when there is no view model.
      updateLiveDataRegistration(0, enabledData);
      Boolean enabledValue;
      if (enabledData != null) {
        enabledValue = (Boolean) enabledData.getValue();
      } else {
        enabledValue = null;
      }
      // A missing or null value leaves wallpaperEnabled false, so the switch ends up unchecked.
      if (enabledValue != null) {
        wallpaperEnabled = enabledValue;
      }
      // Listeners are refreshed only on a new view model or a full rebind; without a view model
      // they stay null, so the views below lose their click handlers.
      if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
        toggleListener = toggleClickListener;
        if (toggleListener == null) {
          toggleListener = new ToggleClickListener();
          toggleClickListener = toggleListener;
        }
        toggleListener.value = viewModel;
        wifiListener = wifiClickListener;
        if (wifiListener == null) {
          wifiListener = new WifiClickListener();
          wifiClickListener = wifiListener;
        }
        wifiListener.value = viewModel;
        detailListener = detailClickListener;
        if (detailListener == null) {
          detailListener = new ProblemClickListener();
          detailClickListener = detailListener;
        }
        detailListener.value = viewModel;
        settingsListener = settingsClickListener;
        if (settingsListener == null) {
          settingsListener = new AboutUsClickListener();
          settingsClickListener = settingsListener;
        }
        settingsListener.value = viewModel;
      } else {
        toggleListener = null;
        detailListener = null;
        settingsListener = null;
      }
    } else {
      toggleListener = null;
      detailListener = null;
      settingsListener = null;
    }
    if ((dirtyFlags & 0x4L) != 0L) {
      this.backButton.setOnClickListener(clickCallback);
    }
    // Null listeners set here clear the clicks of the frames and the switch when the view model is
    // null.
    if ((dirtyFlags & 0x6L) != 0L) {
      // frame1 opens the wifi dialog, frame2 the about page and frame3 the problem page.
      this.frame1.setOnClickListener(wifiListener);
      this.frame2.setOnClickListener(settingsListener);
      this.frame3.setOnClickListener(detailListener);
      this.switchButton.setOnClickListener(toggleListener);
    }
    if (enabledFlags != 0L) {
      SwitchCompat switchButton = this.switchButton;
      // Comparing first skips setChecked when the switch already shows the value.
      if (switchButton.isChecked() != wallpaperEnabled) {
        switchButton.setChecked(wallpaperEnabled);
      }
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onChangeWallpaperEnabledData((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeWallpaperEnabledData(MutableLiveData WallpaperEnabledData, int fieldId) {
    // Only fieldId 0, the LiveData value itself, marks the switch dirty; returning true lets the
    // framework schedule the rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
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
  public void setViewModel(@Nullable SetUpViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 makes the next executeBindings rebuild the listeners and re-register the new view
      // model's LiveData.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  public static class AboutUsClickListener implements View.OnClickListener {
    public SetUpViewModel value;

    @Override
    public void onClick(View view) {
      // Opens SetUpViewModel.ABOUT_US_URI through the shared UrlRouter with the clicked view's
      // context.
      UrlRouter.instance.handle(view.getContext(), SetUpViewModel.ABOUT_US_URI, 0);
    }
  }
  public static class ProblemClickListener implements View.OnClickListener {
    public SetUpViewModel value;

    @Override
    public void onClick(View view) {
      // Records a tracking event before routing to the problem URI.
      EventTracker.getInstance().track("501157", null, true);
      UrlRouter.instance.handle(view.getContext(), SetUpViewModel.PROBLEM_URI, 0);
    }
  }
  public static class WifiClickListener implements View.OnClickListener {
    public SetUpViewModel value;

    @Override
    public void onClick(View view) {
      // value is set in executeBindings before this listener is attached to any view.
      SetUpViewModel value = this.value;
      value.wifiDialog = new WifiDialog(view.getContext());
      value.wifiDialog.show();
    }
  }
  public static class ToggleClickListener implements View.OnClickListener {
    public SetUpViewModel value;

    @Override
    public void onClick(View view) {
      SetUpViewModel value = this.value;
      // turning the wallpaper off goes through a confirmation dialog, the switch stays on meanwhile
      if (value.wallpaperEnabled.getValue().booleanValue()) {
        value.closeDialog = new CloseWallpaperDialog(view.getContext());
        value.closeDialog.show();
      }
      // Setting TRUE also dispatches a LiveData change, so the following rebind re-checks the
      // switch after the user's tap has unchecked it.
      value.wallpaperEnabled.setValue(Boolean.TRUE);
    }
  }
}
