/*
 * Declares the views of the main screen and the two variables its bindings read. The subclass
 * collects the views, hands them to this constructor in a fixed order and implements setConfig and
 * setTimer to store each value and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import com.jalsania.pjzc.tiantiwallpaper.view.PreviewVideoView;

import app.wallpaper.ui.WallpaperViewModel;

/**
 * Base for the main screen. It holds the views plus the timer and config that subclasses bind
 * through the abstract setters.
 */
public abstract class MainBinding extends ViewDataBinding {
    public final AppCompatButton applyButton;
    public final LinearLayout appointmentDownloadLayout;
    public final ProgressBar applyProgress;
    public final LinearLayout appointmentLayout;
    public final AppCompatButton moreWallpapersButton;
    public final AppCompatButton setButton;
    public final LinearLayout downloadLayout;
    public final ProgressBar setProgress;
    public final ImageView thumbnailView;

    public final ImageView coverView;
    public final ConstraintLayout rootLayout;
    public final AppCompatButton receiveBenefitButton;
    public final AppCompatButton settingsButton;
    public final AppCompatButton setWallpaperButton;
    public final PreviewVideoView videoView;
    /**
     * Read by the subclass's bindings and click handlers; null until setTimer is called.
     */
    public WallpaperViewModel timer;
    /**
     * Read only when a click is handled; null until setConfig is called.
     */
    public BaseConfig config;

    /**
     * Views arrive positionally and many share a type: six AppCompatButtons, three LinearLayouts,
     * two ProgressBars and three ImageViews. A wrong order in a subclass call still compiles. The
     * cover view is stored as coverView.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton applyButton, LinearLayout appointmentDownloadLayout
            , ProgressBar applyProgress, LinearLayout appointmentLayout
            , AppCompatButton moreWallpapersButton
            , AppCompatButton setButton, LinearLayout downloadLayout, ProgressBar setProgress
            , ImageView thumbnailView, ImageView cover, ConstraintLayout rootLayout
            , AppCompatButton receiveBenefitButton, AppCompatButton settingsButton
            , AppCompatButton setWallpaperButton, ImageView shareBackground, PreviewVideoView videoView) {
        // _localFieldCount tells ViewDataBinding how many observable slots to reserve;
        // MainBindingImpl passes 4.
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.appointmentDownloadLayout = appointmentDownloadLayout;
        this.applyProgress = applyProgress;
        this.appointmentLayout = appointmentLayout;
        this.moreWallpapersButton = moreWallpapersButton;
        this.setButton = setButton;
        this.downloadLayout = downloadLayout;
        this.setProgress = setProgress;
        this.thumbnailView = thumbnailView;
        coverView = cover;
        this.rootLayout = rootLayout;
        this.receiveBenefitButton = receiveBenefitButton;
        this.settingsButton = settingsButton;
        this.setWallpaperButton = setWallpaperButton;
        this.videoView = videoView;
    }

    /**
     * Subclasses store the value, mark it dirty and request a rebind; a null config is allowed.
     */
    public abstract void setConfig(@Nullable BaseConfig config);

    /**
     * Subclasses store the value and rebind; a null timer clears what the bindings read from it.
     */
    public abstract void setTimer(@Nullable WallpaperViewModel timer);
}
