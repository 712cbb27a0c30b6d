/*
 * Callback for a copy result given as a Boolean success flag and a Throwable. On success, it
 * stores the copied file's absolute path as the share image path in MainActivity's config. It then
 * sets the config on the main binding again so the layout picks up the new path. On failure, the
 * config is left unchanged.
 */
package app.util;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.wallpaper.listener.ShareImageDownloadTarget;
import app.wallpaper.listener.ShareImageResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class ShareImageCallback extends Lambda implements Function2 {

  public final ShareImageResult request;

  public ShareImageCallback(ShareImageResult request) {
    super(2);
    this.request = request;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    boolean success = (Boolean) p1;
    Throwable error = (Throwable) p2;
    ShareImageDownloadTarget target = this.request.target;
    File file = this.request.file;
    if (success) {
      target.activity.viewModel.config.setShareImagePath(file.getAbsolutePath());
      MainActivity activity = target.activity;
      activity.mainBinding.setConfig(activity.viewModel.config);
    }
    return Unit.INSTANCE;
  }
}
