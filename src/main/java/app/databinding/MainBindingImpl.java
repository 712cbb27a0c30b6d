/*
 * Binds the main layout to a WallpaperViewModel (timer) and a BaseConfig. The constructor collects
 * 20 views with mapBindings, marks a full pass and requests a rebind. Setters and LiveData changes
 * set bits in dirtyFlags, and executeBindings reads and clears those bits, reads the timer's four
 * LiveData, and writes text, tags, progress and visibility to the paired apply and set views. Six
 * buttons send clicks through PositionClickListener to onItemClicked by number, and two more get
 * listener objects that open fixed URLs through UrlRouter.
 */
package app.databinding;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import app.ui.click.PositionClickListener;
import app.util.ShareUtils;
import app.wallpaper.ui.WallpaperViewModel;
import app.sdk.track.EventTracker;
import app.router.UrlRouter;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import com.jalsania.pjzc.tiantiwallpaper.view.PreviewVideoView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Binds a WallpaperViewModel, held in timer, and a BaseConfig to the main layout. Click
 * handlers read both fields when a view is clicked.
 */
public class MainBindingImpl extends MainBinding implements PositionClickListener.ItemClickCallback {
  /**
   * Slots 11 to 19 must agree with the casts in the private constructor. Slots 0 to 10 hold the
   * views that receive bindings and have no entry here.
   */
  public static final SparseIntArray VIEW_INDEXES;
  static {
    VIEW_INDEXES = new SparseIntArray();
    VIEW_INDEXES.put(R.id.image_view, 11);
    VIEW_INDEXES.put(R.id.video_view, 12);
    VIEW_INDEXES.put(R.id.main_background, 13);
    VIEW_INDEXES.put(R.id.main_layout, 14);
    VIEW_INDEXES.put(R.id.appointment_download_layout, 15);
    VIEW_INDEXES.put(R.id.download_layout, 16);
    VIEW_INDEXES.put(R.id.appointment_layout, 17);
    VIEW_INDEXES.put(R.id.share_background, 18);
    VIEW_INDEXES.put(R.id.receive_benefit_btn, 19);
  }
  /**
   * Created on the first pass that has a non-null timer and reused afterwards; executeBindings
   * sets it on settingsButton.
   */
  @Nullable
  public SetUpClickListener appointmentClickListener;
  /**
   * Created and reused the same way, but set on moreWallpapersButton.
   */
  @Nullable
  public ChooseWallpaperClickListener downloadClickListener;
  /**
   * Bits: 0x1 text, 0x2 enabled, 0x4 index and 0x8 page LiveData; 0x10 config; 0x20 timer; 0x40
   * first full pass. Bits 0x80 and 0x100 are only ever set on the local copy in executeBindings.
   */
  public long dirtyFlags = -1L;
  /**
   * Slot 0 of the bindings array.
   */
  @NonNull
  public final FrameLayout frame;
  @NonNull
  public final AppCompatButton bothAppointmentButton;
  @NonNull
  public final AppCompatButton appointmentButton;
  @NonNull
  public final AppCompatButton shareButton;
  /**
   * Each callback is paired with one button in the first pass of executeBindings, and its number
   * is the sourceId that onItemClicked switches on; for example callbackSix, on
   * setWallpaperButton, reaches case 6.
   */
  @NonNull
  public final View.OnClickListener callbackSix;
  @NonNull
  public final View.OnClickListener callbackFour;
  @NonNull
  public final View.OnClickListener callbackTwo;
  @NonNull
  public final View.OnClickListener callbackFive;
  @NonNull
  public final View.OnClickListener callbackThree;
  @NonNull
  public final View.OnClickListener callbackOne;

  /**
   * 20 is the size of the bindings array. Every slot cast in the private constructor, 0 to 19,
   * must fall below it.
   */
  public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree from root and fills an array of 20 slots, placing the views
    // listed in VIEW_INDEXES at their indexes.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, VIEW_INDEXES));
  }

  /**
   * Each cast throws ClassCastException if the layout's view in that slot has a different type.
   */
  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of LiveData registration slots, 0 to 3. executeBindings and onFieldChange
    // use the same numbering.
    super(bindingComponent, root, 4, (AppCompatButton) bindings[2], (LinearLayout) bindings[15], (ProgressBar) bindings[3], (LinearLayout) bindings[17], (AppCompatButton) bindings[8], (AppCompatButton) bindings[4], (LinearLayout) bindings[16], (ProgressBar) bindings[5], (ImageView) bindings[11], (ImageView) bindings[13], (ConstraintLayout) bindings[14], (AppCompatButton) bindings[19], (AppCompatButton) bindings[10], (AppCompatButton) bindings[9], (ImageView) bindings[18], (PreviewVideoView) bindings[12]);
    // applyButton and setButton get indexValue as their tag once the index is bound.
    this.applyButton.setTag(null);
    // Clears the layout tag of each bound view once it has been found, so only runtime tags such
    // as the bound index remain.
    this.applyProgress.setTag(null);
    this.moreWallpapersButton.setTag(null);
    this.setButton.setTag(null);
    this.setProgress.setTag(null);
    // The frame and the three buttons below are kept only in this class, since MainBinding has no
    // field for them.
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    this.bothAppointmentButton = (AppCompatButton) bindings[1];
    this.bothAppointmentButton.setTag(null);
    this.appointmentButton = (AppCompatButton) bindings[6];
    this.appointmentButton.setTag(null);
    this.shareButton = (AppCompatButton) bindings[7];
    this.shareButton.setTag(null);
    this.settingsButton.setTag(null);
    this.setWallpaperButton.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding.
    root.setTag(R.id.dataBinding, this);
    // listeners
    this.callbackSix = new PositionClickListener(this, 6);
    this.callbackFour = new PositionClickListener(this, 4);
    this.callbackTwo = new PositionClickListener(this, 2);
    this.callbackFive = new PositionClickListener(this, 5);
    this.callbackThree = new PositionClickListener(this, 3);
    this.callbackOne = new PositionClickListener(this, 1);
    // Only 0x40 is set, and every mask in executeBindings includes it. So the first pass reads all
    // LiveData and attaches all click listeners.
    synchronized(this) {
      // This replaces the initial -1 with the bit for a full first pass.
      dirtyFlags = 0x40L;
    }
    // The bindings run later, after the request is handled, not inside the constructor.
    requestRebind();
  }

  /**
   * sourceId is the number given to each PositionClickListener: 1 bothAppointmentButton,
   * 2 applyButton, 3 setButton, 4 appointmentButton, 5 shareButton, 6 setWallpaperButton.
   */
  @Override
  public final void onItemClicked(int sourceId, View view) {
    switch (sourceId) {
      // Cases 1 and 4 act the same, and both need timer and config to be non-null.
      case 1: {
        BaseConfig config = this.config;
        WallpaperViewModel timer = this.timer;
        if (timer != null && config != null) {
          timer.openWebPage(view, config.getYybtnLink());
        }
        return;
      }
      // Cases 2 and 3 act the same. config is passed on even when it is null.
      case 2: {
        BaseConfig config = this.config;
        WallpaperViewModel timer = this.timer;
        if (timer != null) {
          // The clicked view carries the bound index as its tag, set in executeBindings.
          timer.handleConfigAction(view, config);
        }
        return;
      }
      case 3: {
        BaseConfig config = this.config;
        WallpaperViewModel timer = this.timer;
        if (timer != null) {
          timer.handleConfigAction(view, config);
        }
        return;
      }
      case 4: {
        BaseConfig config = this.config;
        WallpaperViewModel timer = this.timer;
        if (timer != null && config != null) {
          timer.openWebPage(view, config.getYybtnLink());
        }
        return;
      }
      case 5: {
        BaseConfig config = this.config;
        WallpaperViewModel timer = this.timer;
        if (timer != null) {
          // The event is tracked before the image is chosen, so it is recorded even if sharing
          // then fails.
          EventTracker.getInstance().track("501158", null, true);
          // replaces the VM policy with an empty one, so file:// URIs are not reported
          StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
          StrictMode.setVmPolicy(builder.build());
          builder.detectFileUriExposure();
          String path = null;
          if (config != null) {
            path = config.getShareImagePath();
          }
          File file;
          // An empty or missing share path falls back to the default_share.jpg asset, copied to
          // share_img.jpg in the app files directory.
          if (path != null && path.length() != 0) {
            file = new File(path);
          } else {
            file = new File(view.getContext().getFilesDir(), "share_img.jpg");
            // A missing or empty share path always goes through this default copy.
            ShareUtils.copyAsset(view.getContext(), "default_share.jpg", file);
          }
          // From API 29 the image goes through MediaStore and the resulting Uri is kept in
          // timer.shareUri. Older versions, and a gallery that refuses the image, share a
          // FileProvider Uri instead.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = view.getContext().getApplicationContext().getContentResolver();
            try {
              // insertImage gives the new content URI as a string, or null; null falls through to
              // the FileProvider path below.
              String inserted = MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), file.getName(), "Share Image");
              if (inserted != null) {
                timer.shareUri = Uri.parse(inserted);
                timer.shareImage(view.getContext(), timer.shareUri);
                return;
              }
            } catch (FileNotFoundException e) {
              e.printStackTrace();
              // A missing file ends the click with only a printed stack trace, and nothing is
              // shared.
              return;
            }
          }
          // The authority must match a provider declared in the manifest, or getUriForFile throws.
          Uri uri = FileProvider.getUriForFile(view.getContext(), "com.jalsania.pjzc.aqwallpaper.fileProvider", file);
          // This path is reached on API levels below 29, or on 29 and up when insertImage returned
          // null.
          timer.shareImage(view.getContext(), uri);
        }
        return;
      }
      case 6: {
        WallpaperViewModel timer = this.timer;
        if (timer != null) {
          EventTracker.getInstance().track("501152", null, true);
          // The view's context must be an Activity, or the cast throws.
          f.h.b.f_2.setWallpaper((Activity) view.getContext(), timer.wallpaper);
        }
        return;
      }
      default:
        // Any other sourceId is ignored.
        return;
    }
  }

  @Override
  public void invalidateAll() {
    // Resetting to 0x40 alone is enough for a full pass, because every mask in executeBindings
    // includes it; it also makes that pass attach the six fixed callbacks again.
    synchronized(this) {
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The ids match notifyPropertyChanged in the setters: 1 is config and 2 is timer; any other id
    // is refused with false.
    if (variableId == 1) {
      setConfig((BaseConfig) variable);
    } else if (variableId == 2) {
      setTimer((WallpaperViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including 0x10 from setConfig alone, even though that pass
      // changes no view.
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  /**
   * 0x10 is in no mask that executeBindings tests, so no view changes here. config only matters
   * when a button is clicked.
   */
  @Override
  public void setConfig(@Nullable BaseConfig Config) {
    this.config = Config;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings holds while it copies and clears
      // the flags, so it is either taken by that pass or kept for the next one.
      dirtyFlags |= 0x10L;
    }
    // Id 1 here is the same id setVariable maps to config.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * 0x20 is in every data mask, so a new timer re-reads and re-registers all four LiveData and
   * re-points both shared listeners. A null timer detaches them.
   */
  @Override
  public void setTimer(@Nullable WallpaperViewModel Timer) {
    this.timer = Timer;
    synchronized(this) {
      // For example, a new timer gives dirtyFlags & 0x6f != 0, so the next pass runs every data
      // branch below.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * One instance is kept and reused across rebinds, with value re-pointed to the current timer.
   * ChooseWallpaperClickListener below is handled the same way.
   */
  public static class SetUpClickListener implements View.OnClickListener {
    public WallpaperViewModel value;

    @Override
    public void onClick(View view) {
      // The listener ignores its value field; it tracks the event and then opens the fixed set-up
      // URL with no intent flags.
      EventTracker.getInstance().track("501155", null, true);
      UrlRouter.instance.handle(view.getContext(), WallpaperViewModel.SET_UP_URL, 0);
    }
  }
  public static class ChooseWallpaperClickListener implements View.OnClickListener {
    public WallpaperViewModel value;

    @Override
    public void onClick(View view) {
      // Tracks the event and then opens the fixed choose-wallpaper URL with no intent flags.
      EventTracker.getInstance().track("501151", null, true);
      UrlRouter.instance.handle(view.getContext(), WallpaperViewModel.CHOOSE_WALLPAPER_URL, 0);
    }
  }
  /**
   * localFieldId matches the slot given to updateLiveDataRegistration: 0 text, 1 enabled, 2 index,
   * 3 page. Returning true asks for a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // An unknown slot asks for no rebind.
    switch(localFieldId) {
      case 0 :
      return onChangeTimerTextData((MutableLiveData) object, fieldId);
      case 1 :
      return onChangeTimerEnabledData((MutableLiveData) object, fieldId);
      case 2 :
      return onChangeTimerIndexData((MutableLiveData) object, fieldId);
      case 3 :
      return onChangeTimerPageData((MutableLiveData) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 marks the text bit; any other id is ignored.
   */
  private boolean onChangeTimerTextData(MutableLiveData TimerTextData, int fieldId) {
    // LiveData changes arrive with fieldId 0, so each change of the timer's text data marks bit
    // 0x1 for the next pass.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same as above for slot 1, marking bit 0x2.
   */
  private boolean onChangeTimerEnabledData(MutableLiveData TimerEnabledData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same for slot 2, marking bit 0x4.
   */
  private boolean onChangeTimerIndexData(MutableLiveData TimerIndexData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same for slot 3, marking bit 0x8.
   */
  private boolean onChangeTimerPageData(MutableLiveData TimerPageData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Flags are copied and cleared under the lock. Changes that arrive during this pass set fresh
    // bits and are picked up by the next pass.
    synchronized(this) {
      // Reading and clearing happen in one locked block, so no bit set by another thread is lost
      // between them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // The timer is read once, so the whole pass works with one view model even if setTimer runs
    // meanwhile.
    WallpaperViewModel timer = this.timer;
    String textValue;
    int progressVisibility;
    int progressValue;
    ChooseWallpaperClickListener downloadListener;
    Integer indexValue;
    SetUpClickListener appointmentListener;
    // 0x6f covers the four LiveData bits, timer and the first pass. Defaults left in an else
    // branch are never written, because each write below tests the same mask as its read.
    if ((dirtyFlags & 0x6fL) != 0L) {
      // 0x61 is the text bit 0x1 plus timer 0x20 and first pass 0x40; a text-only change gives
      // 0x01, which enters this branch.
      if ((dirtyFlags & 0x61L) != 0L) {
        LiveData textData;
        if (timer != null) {
          textData = timer.textData;
        } else {
          textData = null;
        }
        // Registering in slot 0 with a new LiveData moves the observer to it, and registering null
        // detaches it; slot 0 matches case 0 in onFieldChange.
        updateLiveDataRegistration(0, textData);
        if (textData != null) {
          // The text LiveData must hold a String, or this cast throws.
          textValue = (String) textData.getValue();
        } else {
          textValue = null;
        }
      } else {
        textValue = null;
      }
      // 0x62 is the enabled bit 0x2 plus timer and first pass.
      long enabledFlags = dirtyFlags & 0x62L;
      if (enabledFlags != 0L) {
        LiveData enabledData;
        if (timer != null) {
          enabledData = timer.enabledData;
        } else {
          enabledData = null;
        }
        updateLiveDataRegistration(1, enabledData);
        Boolean enabledValue;
        if (enabledData != null) {
          enabledValue = (Boolean) enabledData.getValue();
        } else {
          enabledValue = null;
        }
        boolean enabled;
        // A null value counts as disabled, which hides both progress bars.
        if (enabledValue == null) {
          enabled = false;
        } else {
          enabled = enabledValue;
        }
        if (enabledFlags != 0L) {
          dirtyFlags |= enabled ? 0x100L : 0x80L;
        }
        // For example, enabled false gives GONE and true gives VISIBLE, applied to both progress
        // bars below.
        if (!enabled) {
          progressVisibility = View.GONE;
        } else {
          progressVisibility = View.VISIBLE;
        }
      } else {
        progressVisibility = View.VISIBLE;
      }
      // With a null timer both listeners stay null. The write at the end then clears the click
      // listeners on moreWallpapersButton and settingsButton.
      if ((dirtyFlags & 0x60L) != 0L && timer != null) {
        appointmentListener = appointmentClickListener;
        // The same listener objects are kept across passes; only their value is replaced with the
        // current timer.
        if (appointmentListener == null) {
          appointmentListener = new SetUpClickListener();
          appointmentClickListener = appointmentListener;
        }
        appointmentListener.value = timer;
        downloadListener = downloadClickListener;
        if (downloadListener == null) {
          downloadListener = new ChooseWallpaperClickListener();
          downloadClickListener = downloadListener;
        }
        downloadListener.value = timer;
      } else {
        appointmentListener = null;
        downloadListener = null;
      }
      // 0x64 is the index bit 0x4 plus timer and first pass; slot 2 holds the index LiveData.
      if ((dirtyFlags & 0x64L) != 0L) {
        LiveData indexData;
        if (timer != null) {
          indexData = timer.indexData;
        } else {
          indexData = null;
        }
        updateLiveDataRegistration(2, indexData);
        if (indexData != null) {
          // The index LiveData must hold an Integer, or this cast throws.
          indexValue = (Integer) indexData.getValue();
        } else {
          indexValue = null;
        }
      } else {
        indexValue = null;
      }
      // 0x68 is the page bit 0x8 plus timer and first pass; slot 3 holds the page LiveData.
      if ((dirtyFlags & 0x68L) != 0L) {
        LiveData pageData;
        if (timer != null) {
          pageData = timer.pageData;
        } else {
          pageData = null;
        }
        updateLiveDataRegistration(3, pageData);
        Integer pageValue;
        if (pageData != null) {
          pageValue = (Integer) pageData.getValue();
        } else {
          pageValue = null;
        }
        // A null page value shows as progress 0.
        progressValue = pageValue == null ? 0 : pageValue.intValue();
      } else {
        progressValue = 0;
      }
    } else {
      // Reached only when the bits are 0x10 or none; for example, setConfig alone gives 0x10 &
      // 0x6f == 0, and none of the writes below run.
      downloadListener = null;
      textValue = null;
      progressVisibility = View.VISIBLE;
      progressValue = 0;
      indexValue = null;
      appointmentListener = null;
    }
    // 0x40 is set only by the constructor, so the fixed PositionClickListener callbacks are
    // attached once.
    if ((dirtyFlags & 0x40L) != 0L) {
      // Each button gets the callback whose number onItemClicked uses for it, for example
      // applyButton with 2.
      this.applyButton.setOnClickListener(callbackTwo);
      this.setButton.setOnClickListener(callbackThree);
      this.bothAppointmentButton.setOnClickListener(callbackOne);
      this.appointmentButton.setOnClickListener(callbackFour);
      this.shareButton.setOnClickListener(callbackFive);
      this.setWallpaperButton.setOnClickListener(callbackSix);
    }
    if ((dirtyFlags & 0x64L) != 0L) {
      // Both buttons get the same index as their tag, which is null when the LiveData has no
      // value.
      this.applyButton.setTag(indexValue);
      this.setButton.setTag(indexValue);
    }
    if ((dirtyFlags & 0x61L) != 0L) {
      // Both buttons show the same text; the adapter sets it only when it differs from the current
      // text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyButton, textValue);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setButton, textValue);
    }
    if ((dirtyFlags & 0x68L) != 0L) {
      // Both bars show the page value, which is 0 when the page LiveData has none.
      this.applyProgress.setProgress(progressValue);
      this.setProgress.setProgress(progressValue);
    }
    if ((dirtyFlags & 0x62L) != 0L) {
      // Both bars share the visibility worked out from the enabled value.
      this.applyProgress.setVisibility(progressVisibility);
      this.setProgress.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x60L) != 0L) {
      // The download listener goes on moreWallpapersButton and the appointment listener on
      // settingsButton; with a null timer both are set to null, which removes any click listener.
      this.moreWallpapersButton.setOnClickListener(downloadListener);
      this.settingsButton.setOnClickListener(appointmentListener);
    }
  }
}
