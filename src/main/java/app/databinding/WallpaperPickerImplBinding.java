/*
 * Binds the chooser screen. Three PositionClickListener instances are attached once to the close
 * button and the two option buttons, with ids that match the cases in onItemClicked(). Case 1 sets
 * closeRequested to true, case 2 sets selectedIndex to 0 and case 3 sets it to 1. Because
 * onItemClicked() reads the view model at click time, setViewModel() can be called before or after
 * the listeners are attached, and no views need rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.ui.click.PositionClickListener;
import app.wallpaper.picker.PickerViewModel;
import com.jalsania.pjzc.aqwallpaper.R;

public class WallpaperPickerImplBinding extends WallpaperPickerBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Slots for views located by id: the title layout goes to 4, the color bar to 5 and the pager
     * to 6.
     */
    public static final SparseIntArray VIEW_IDS;
    // views
    @NonNull
    public final ConstraintLayout root;
    @Nullable
    public final View.OnClickListener optionOneListener;
    @Nullable
    public final View.OnClickListener optionTwoListener;
    @Nullable
    public final View.OnClickListener closeListener;
    // dirty flag
    public long dirtyFlags = -1;

    public WallpaperPickerImplBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Seven slots: 0 is the root, 1 the close button, 2 and 3 the option buttons, and 4 to 6
        // come from VIEW_IDS.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, VIEW_IDS));
    }

    private WallpaperPickerImplBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (ImageButton) bindings[1]
                , (ConstraintLayout) bindings[4]
                , (ImageView) bindings[5]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (ViewPager) bindings[6]);
        this.closeButton.setTag(null);
        this.optionOneButton.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.optionTwoButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Ids 2, 3 and 1 match the cases in onItemClicked(); changing one means changing the
        // matching case.
        optionOneListener = new PositionClickListener(this, 2);
        optionTwoListener = new PositionClickListener(this, 3);
        closeListener = new PositionClickListener(this, 1);
        synchronized (this) {
            // Bit 2 is the first pass and the only bit executeBindings() checks, so the listeners are attached
            // once.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.choose_wallpaper_title, 4);
        VIEW_IDS.put(R.id.color_bar, 5);
        VIEW_IDS.put(R.id.viewPager, 6);
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // A position outside 1 to 3 matches no case and does nothing; with no view model set, each
        // case is skipped.
        switch (position) {
            case 1:
                if (this.viewModel != null) {
                    this.viewModel.closeRequested.setValue(true);
                }
                break;
            case 2:
                if (this.viewModel != null) {
                    // LiveData.setValue must be called on the main thread, which is where view
                    // click callbacks run.
                    this.viewModel.selectedIndex.setValue(0);
                }
                break;
            case 3:
                if (this.viewModel != null) {
                    this.viewModel.selectedIndex.setValue(1);
                }
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Flags 1 from setViewModel() give 1 & 2 = 0, so the listeners are not attached again.
        if ((dirtyFlags & 2) != 0) {
            this.closeButton.setOnClickListener(this.closeListener);
            this.optionOneButton.setOnClickListener(this.optionOneListener);
            this.optionTwoButton.setOnClickListener(this.optionTwoListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false; // 0 bindings
    }

    @Override
    public void setViewModel(@Nullable PickerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is never checked in executeBindings(). The listeners already read the current view model on
            // each click.
            dirtyFlags |= 1;
        }
        // Id 2 is the id setVariable() routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            setViewModel((PickerViewModel) variable);
            return true;
        }
        return false;
    }
}
