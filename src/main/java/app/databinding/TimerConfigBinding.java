/*
 * Abstract base holding the three text views of a timer setting row, plus the timer view model and
 * config that a subclass binds into them; setTimer() and setConfig() are left to the subclass,
 * which in TimerConfigItemBinding also flags the change and requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;

import app.wallpaper.ui.WallpaperViewModel;

public abstract class TimerConfigBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final TextView stateView;
    public final TextView tipView;
    public final TextView titleView;
    public WallpaperViewModel timer;
    public BaseConfig config;

    public TimerConfigBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView stateView, TextView tipView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.tipView = tipView;
        this.titleView = titleView;
    }

    public abstract void setTimer(@Nullable WallpaperViewModel timer);

    public abstract void setConfig(@Nullable BaseConfig config);
}
