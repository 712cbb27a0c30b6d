/*
 * Binds one wallpaper card in a list: the name text, a preview image loaded with Glide, and an
 * icon shown only for the current wallpaper. setWallpaper() stores the item, sets bit 1 and asks
 * for a rebind, while the constructor and invalidateAll() set bit 4. executeBindings() acts when
 * either bit is present. The view model is stored but plays no part in the pass, and the item
 * button and progress bar are exposed without being bound here.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import app.wallpaper.picker.PickerViewModel;
import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

public class WallpaperCardBinding extends WallpaperItemBinding {
    /**
     * Maps view ids to binding slots for the two views located by id: the item button goes to slot
     * 4 and the progress bar to slot 5.
     */
    public static final SparseIntArray VIEW_IDS;
    // views
    @NonNull
    public final TextView nameView;
    public long dirtyFlags = -1;

    public WallpaperCardBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Six slots: 0 is the card layout, 1 the preview image, 2 the current icon and 3 the name,
        // with 4 and 5 coming from VIEW_IDS.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, VIEW_IDS));
    }

    private WallpaperCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[5]
                , (AppCompatButton) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]);
        this.currentIcon.setTag(null);
        this.itemLayout.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.previewImage.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 is the first pass and bit 1 a new wallpaper. executeBindings() acts on either
            // through mask 5.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.item_button, 4);
        VIEW_IDS.put(R.id.download_pb, 5);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int currentIconVis = View.VISIBLE;

        String wallpaperName = null;

        Wallpaper wallpaper = this.wallpaper;

        String wallpaperPreviewImg = null;

        final boolean dataDirty = (dirtyFlags & 5) != 0;
        if (dataDirty) {
            if (wallpaper != null) {
                wallpaperName = wallpaper.getName();
            }

            final boolean currentWallpaper;
            if (wallpaper != null) {
                currentWallpaper = wallpaper.isCurrentWallpaper();
            } else {
                // A null wallpaper counts as not current, so the icon is hidden and the name is
                // set to null.
                currentWallpaper = false;
            }
            if (dataDirty) {
                if (currentWallpaper) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }

            if (wallpaper != null) {
                wallpaperPreviewImg = wallpaper.getPreviewImg();
            }

            // 非当前壁纸时隐藏当前标记
            if (!currentWallpaper) {
                currentIconVis = View.GONE;
            }
        }

        // This uses the same mask as the block above, so views are touched only when data was
        // read. For example, flags 4 from invalidateAll() give 4 & 5 = 4, which rebinds the icon,
        // name and image.
        if ((dirtyFlags & 5) != 0) {
            this.currentIcon.setVisibility(currentIconVis);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, wallpaperName);
            ImageView previewImage = this.previewImage;
            // With a null preview URL, no load is started.
            if (wallpaperPreviewImg != null) {
                // 加载预览图
                Glide.with(previewImage.getContext()).as(Drawable.class).load(wallpaperPreviewImg).placeholder(null).error((Drawable) null).into(previewImage);
            }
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
        // executeBindings() never reads the view model, so setting it marks nothing dirty.
        this.viewModel = viewModel;
    }

    @Override
    public void setWallpaper(@Nullable Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        synchronized (this) {
            // The next executeBindings() reads this.wallpaper at that moment, so several calls
            // before a pass bind only the last wallpaper.
            dirtyFlags |= 1;
        }
        // Id 3 is the id setVariable() routes to setWallpaper().
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 goes to setViewModel() and id 3 to setWallpaper(); any other id is rejected with
        // false.
        if (variableId == 2) {
            setViewModel((PickerViewModel) variable);
        } else if (variableId == 3) {
            setWallpaper((Wallpaper) variable);
        } else {
            return false;
        }
        return true;
    }
}
