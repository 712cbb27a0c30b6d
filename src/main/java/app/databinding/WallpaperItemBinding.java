/*
 * Abstract base for a wallpaper list item: it holds the five views a card layout exposes and the
 * two variables, a PickerViewModel and a Wallpaper, that a subclass binds. Both variables start
 * null. In WallpaperCardBinding only a new wallpaper schedules a rebind. The views come in already
 * cast by the subclass from its binding array and are kept as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.wallpaper.picker.PickerViewModel;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

public abstract class WallpaperItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView currentIcon;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final AppCompatButton itemButton;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final ImageView previewImage;
    @Nullable
    public PickerViewModel viewModel;
    @Nullable
    public Wallpaper wallpaper;

    public WallpaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView currentIcon, ProgressBar downloadProgress, AppCompatButton itemButton
            , ConstraintLayout itemLayout, ImageView previewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentIcon = currentIcon;
        this.downloadProgress = downloadProgress;
        this.itemButton = itemButton;
        this.itemLayout = itemLayout;
        this.previewImage = previewImage;
    }

    public abstract void setViewModel(@Nullable PickerViewModel viewModel);

    public abstract void setWallpaper(@Nullable Wallpaper wallpaper);
}
