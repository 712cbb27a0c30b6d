/*
 * Abstract data-binding base for a preview layout with a Button, a PreviewVideoView and an
 * ImageView: the constructor passes the binding component, root and local field count to
 * ViewDataBinding and keeps the three views, and subclasses receive the nullable PreviewViewModel
 * through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.preview.PreviewViewModel;

import com.jalsania.pjzc.tiantiwallpaper.view.PreviewVideoView;

public abstract class PreviewButtonBindingBase extends ViewDataBinding {
  public final Button button;
  public final PreviewVideoView videoView;
  public final ImageView imageView;
  @Nullable
  public PreviewViewModel viewModel;
  public PreviewButtonBindingBase(Object bindingComponent, View root, int localFieldCount,
      Button button, PreviewVideoView videoView, ImageView imageView) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.videoView = videoView;
    this.imageView = imageView;
  }
  public abstract void setViewModel(@Nullable PreviewViewModel viewModel);
}
