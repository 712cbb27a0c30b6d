package app.preview;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * backClicked is final and never reassigned; wallpaper is a mutable field, so the holder itself can be
 * replaced.
 */
public class PreviewViewModel extends ViewModel {
  public String imagePath;
  public final MutableLiveData<Boolean> backClicked = new MutableLiveData<>();
  public MutableLiveData<Wallpaper> wallpaper = new MutableLiveData<>();
}
