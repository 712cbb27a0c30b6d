package app.util;

import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.wallpaper.listener.ShareImageDownloadTarget;
import app.wallpaper.listener.ShareImageResult;

import h.o.a.p;
import h.o.b.j_2;

import java.io.File;

/**
 * Two-argument callback taking (success Boolean, error Throwable). On success it stores the file's
 * absolute path in shareInfo and rebinds it. Failure changes nothing.
 */
public final class ShareImageCallback extends j_2 implements p {

  public final ShareImageResult request;

  public ShareImageCallback(ShareImageResult request) {
    super(2);
    this.request = request;
  }

  @Override
  public Object m(Object p1, Object p2) {
    boolean success = (Boolean) p1;
    Throwable error = (Throwable) p2;
    ShareImageDownloadTarget target = this.request.target;
    File file = this.request.file;
    if (success) {
      target.activity.viewModel.shareInfo.setShareImagePath(file.getAbsolutePath());
      MainActivity activity = target.activity;
      activity.mainBinding.setShareInfo(activity.viewModel.shareInfo);
    }
    return h.j_2.a;
  }
}
