/*
 * Holds the views of a chooser layout, namely a close button, a color bar, two option buttons and
 * a view pager, together with the PickerViewModel that a subclass writes to when those buttons are
 * clicked. The subclass passes the views in from its binding array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.picker.PickerViewModel;

/**
 * Base for the chooser screen. The view model is nullable and is read by the subclass when a button
 * is clicked.
 */
public abstract class WallpaperPickerBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageView colorBar;
    public final Button optionOneButton;
    public final Button optionTwoButton;
    /**
     * The pager is exposed for other code; WallpaperPickerImplBinding attaches nothing to it.
     */
    public final ViewPager pager;
    @Nullable
    public PickerViewModel viewModel;

    public WallpaperPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton closeButton, ConstraintLayout chooseWallpaperTitle, ImageView colorBar
            , Button optionOneButton, Button optionTwoButton, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.colorBar = colorBar;
        this.optionOneButton = optionOneButton;
        this.optionTwoButton = optionTwoButton;
        this.pager = pager;
    }

    /**
     * In WallpaperPickerImplBinding this also sets a dirty bit and requests a rebind, though no
     * view depends on the model.
     */
    public abstract void setViewModel(@Nullable PickerViewModel viewModel);
}
