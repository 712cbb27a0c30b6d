/*
 * Declares the data-binding base for a layout with two bindable variables, a BaseConfig and a
 * WallpaperViewModel. Both are held in public fields that ConfigBinding fills through the abstract
 * setters and reads when it rebinds or handles a click.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;

public abstract class ConfigBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    // variables
    @Nullable
    public BaseConfig mConfig;
    @Nullable
    public app.wallpaper.ui.WallpaperViewModel mPresenter;

    public ConfigBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setConfig(@Nullable BaseConfig config);

    public abstract void setPresenter(@Nullable app.wallpaper.ui.WallpaperViewModel presenter);
}
