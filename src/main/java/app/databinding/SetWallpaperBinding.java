/*
 * Keeps the preview layout's video and image views in step with the view model's wallpaper
 * LiveData, and forwards back-button clicks to the view model. Setters and LiveData callbacks only
 * set bits in mDirtyFlags under the object's lock and ask for a rebind. executeBindings later
 * takes and clears those bits and redoes only the work they select. The constructor sorts the
 * inflated views into slots, hands the apply button, video view and image view to
 * PreviewButtonBindingBase, and requests the first pass. The viewModel, videoView and imageView
 * fields read here are inherited.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.preview.PreviewViewModel;
import app.ui.click.PositionClickListener;

import com.jalsania.pjzc.aqwallpaper.R;

/**
 * Binds the wallpaper preview layout. It shows the video or the image view according to the
 * wallpaper type and sends the back button click to the view model. Dirty bits: 0x1 means the
 * aqwallpaper LiveData changed, 0x4 means the view model was replaced, and 0x8 means the first
 * bind. Bits 0x10 to 0x80 only record which branch of the type tests ran.
 */
public class SetWallpaperBinding extends PreviewButtonBindingBase implements PositionClickListener.ItemClickCallback {

    /**
     * Lists the views that are found by their id rather than by a binding tag; mapBindings puts
     * each one into the slot given here. The map is static, so every instance shares it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // applyButton is found by id and stored in slot 4, which the private constructor passes to
        // the base class as its button.
        sViewsWithIds.put(R.id.applyButton, 4);
    }
    /**
     * -1 marks every bit dirty until the constructor narrows it to the first-bind bit.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton backButton;
    // listeners
    public final android.view.View.OnClickListener backClickListener;

    /**
     * Entry point for an inflated layout: mapBindings walks the tree under root and returns an
     * array of five slots, which the private constructor casts to view types.
     */
    public SetWallpaperBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 5 covers the highest slot read, 4, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * Slot 0 holds the root FrameLayout, 1 the image view, 2 the video view, 3 the back button and
     * 4 the apply button. A layout with another view type in one of these slots makes the cast
     * throw ClassCastException.
     */
    private SetWallpaperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the aqwallpaper LiveData, which executeBindings registers as
        // field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.jalsania.pjzc.tiantiwallpaper.view.PreviewVideoView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag used to locate each bound view, so it does not stay on the view.
        this.rootLayout.setTag(null);
        this.backButton = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.backButton.setTag(null);
        this.videoView.setTag(null);
        this.imageView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so it can be found again from
        // the view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        backClickListener = new PositionClickListener(this, 1);
        synchronized(this) {
            // 0x8 is part of mask 0xd, so the first pass also sets both visibilities. With no view
            // model the type reads as 0, so the image shows and the video is hidden.
            mDirtyFlags = 0x8L;
        }
        // Asks for the first pass of executeBindings with only bit 0x8 set.
        requestRebind();
    }

    /**
     * PositionClickListener calls this with position 1 for the back button. It posts TRUE to
     * backClicked, and does nothing if no view model is set.
     */
    @Override
    public final void onItemClicked(int position, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        PreviewViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The null test runs on the local copy, so a setViewModel call made after the read cannot
        // make it null before setValue runs.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // This class wires up only position 1, so the position argument is not checked.
            viewModel.backClicked.setValue(java.lang.Boolean.TRUE);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bits are dropped. Bit 0x8 alone still falls
            // within every mask in executeBindings, so the listener and both visibilities are
            // redone.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is the view model, the same id setViewModel reports through notifyPropertyChanged.
        // Other ids return false, so the caller knows the variable was not taken. An object of
        // another type throws ClassCastException.
        if (variableId == 2) {
            setViewModel((PreviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are read and cleared under the lock. A change that arrives during the pass then
        // sets a bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.aqwallpaper
        androidx.lifecycle.LiveData<com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper> aqwallpaperViewModelAqwallpaper = null;
        // viewModel.aqwallpaper.getValue()
        com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper aqwallpaperViewModelAqwallpaperD = null;
        // viewModel.aqwallpaper.getValue().type
        int aqwallpaperViewModelAqwallpaperDType = 0;
        // viewModel.aqwallpaper.getValue().type == 1
        boolean aqwallpaperViewModelAqwallpaperDTypeEq1 = false;
        // viewModel.aqwallpaper.getValue().type == 0
        boolean aqwallpaperViewModelAqwallpaperDTypeEq0 = false;
        // viewModel.aqwallpaper.getValue().type == 1 ? View.VISIBLE : View.GONE
        int aqwallpaperViewModelAqwallpaperDTypeEq1Videouint32 = 0;
        // viewModel.aqwallpaper.getValue().type == 0 ? View.VISIBLE : View.GONE
        int aqwallpaperViewModelAqwallpaperDTypeEq0Imageuint32 = 0;
        // viewModel
        PreviewViewModel viewModel = this.viewModel;



        // Mask 0xd matches a LiveData change (0x1), a view model change (0x4) or the first bind
        // (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.aqwallpaper
                    aqwallpaperViewModelAqwallpaper = viewModel.wallpaper;
                }
                // This call also runs with null, so the LiveData of a replaced view model stops
                // being observed.
                updateLiveDataRegistration(0, aqwallpaperViewModelAqwallpaper);


                // getValue is null until the LiveData holds a value, and it is read again on each
                // pass, so a later value reaches the views through bit 0x1.
                if (aqwallpaperViewModelAqwallpaper != null) {
                    // read viewModel.aqwallpaper.getValue()
                    aqwallpaperViewModelAqwallpaperD = aqwallpaperViewModelAqwallpaper.getValue();
                }


                // With no view model, LiveData or wallpaper, the type stays 0.
                if (aqwallpaperViewModelAqwallpaperD != null) {
                    // read viewModel.aqwallpaper.getValue().type
                    aqwallpaperViewModelAqwallpaperDType = aqwallpaperViewModelAqwallpaperD.type;
                }


                // read viewModel.aqwallpaper.getValue().type == 1
                aqwallpaperViewModelAqwallpaperDTypeEq1 = (aqwallpaperViewModelAqwallpaperDType) == (1);
                // read viewModel.aqwallpaper.getValue().type == 0
                aqwallpaperViewModelAqwallpaperDTypeEq0 = (aqwallpaperViewModelAqwallpaperDType) == (0);
            // The 0x80/0x40 and 0x20/0x10 bits are set only on the local copy and nothing below
            // reads them.
            if((dirtyFlags & 0xdL) != 0) {
                if(aqwallpaperViewModelAqwallpaperDTypeEq1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(aqwallpaperViewModelAqwallpaperDTypeEq0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.aqwallpaper.getValue().type == 1 ? View.VISIBLE : View.GONE
                aqwallpaperViewModelAqwallpaperDTypeEq1Videouint32 = ((aqwallpaperViewModelAqwallpaperDTypeEq1) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.aqwallpaper.getValue().type == 0 ? View.VISIBLE : View.GONE
                aqwallpaperViewModelAqwallpaperDTypeEq0Imageuint32 = ((aqwallpaperViewModelAqwallpaperDTypeEq0) ? (View.VISIBLE) : (View.GONE));
        }
        // The listener never changes, so it is attached only on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(this.backClickListener);
        }
        // Type 1 shows the video and hides the image, and type 0 does the reverse. Any other
        // value, such as 2, hides both.
        if ((dirtyFlags & 0xdL) != 0) {

            this.videoView.setVisibility(aqwallpaperViewModelAqwallpaperDTypeEq1Videouint32);
            this.imageView.setVisibility(aqwallpaperViewModelAqwallpaperDTypeEq0Imageuint32);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or field change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PreviewViewModel ViewModel) {
        // The field is written before the bit is set, so the rebind this schedules reads the new
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls within mask 0xd, so the next pass moves the LiveData registration to
            // the new model and recomputes both visibilities.
            mDirtyFlags |= 0x4L;
        }
        // Reports variable 2, the id setVariable accepts, to any property-change observers of this
        // binding.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is viewModel.aqwallpaper, registered in executeBindings. Other ids are
        // ignored.
        switch (localFieldId) {
            case 0 :
                // The object is the LiveData registered as field 0 during executeBindings. The
                // returned flag tells the base class whether to schedule a rebind.
                return onChangeViewModelWallpaper((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWallpaper(androidx.lifecycle.MutableLiveData viewModelWallpaper, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            // For example, a new wallpaper value arrives as field id 0, sets 0x1 and makes
            // executeBindings re-read its type. Any other field id leaves the flags alone.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind for bit 0x1.
            return true;
        }
        return false;
    }

}
