package app.preview;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import f.p.n;
import f.p.r;

/**
 * loading is final and never reassigned; wallpaper is a mutable field, so the holder itself can be
 * replaced.
 */
public class PreviewViewModel extends r {
  public String imagePath;
  public final n<Boolean> loading = new n<>();
  public n<Wallpaper> wallpaper = new n<>();
}
