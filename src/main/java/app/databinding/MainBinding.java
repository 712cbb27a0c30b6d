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
    public final LinearLayout applyLayout;
    public final ProgressBar applyProgress;
    public final LinearLayout downloadLayout;
    public final AppCompatButton downloadButton;
    public final AppCompatButton setButton;
    public final LinearLayout setLayout;
    public final ProgressBar setProgress;
    public final ImageView thumbnailView;

    public final ImageView coverView;
    public final ConstraintLayout rootLayout;
    public final AppCompatButton shareButton;
    public final AppCompatButton deleteButton;
    public final AppCompatButton favoriteButton;
    public final PreviewVideoView videoView;
    public WallpaperViewModel timer;
    public BaseConfig config;

    /**
     * Views arrive positionally and many share a type: six AppCompatButtons, three LinearLayouts,
     * two ProgressBars and three ImageViews. A wrong order in a subclass call still compiles. The
     * cover view is stored as coverView.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton applyButton, LinearLayout applyLayout
            , ProgressBar applyProgress, LinearLayout downloadLayout, AppCompatButton downloadButton
            , AppCompatButton setButton, LinearLayout setLayout, ProgressBar setProgress
            , ImageView thumbnailView, ImageView cover, ConstraintLayout rootLayout
            , AppCompatButton shareButton, AppCompatButton deleteButton
            , AppCompatButton favoriteButton, ImageView shareBackground, PreviewVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.applyLayout = applyLayout;
        this.applyProgress = applyProgress;
        this.downloadLayout = downloadLayout;
        this.downloadButton = downloadButton;
        this.setButton = setButton;
        this.setLayout = setLayout;
        this.setProgress = setProgress;
        this.thumbnailView = thumbnailView;
        coverView = cover;
        this.rootLayout = rootLayout;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.favoriteButton = favoriteButton;
        this.videoView = videoView;
    }

    public abstract void setConfig(@Nullable BaseConfig config);

    public abstract void setTimer(@Nullable WallpaperViewModel timer);
}
