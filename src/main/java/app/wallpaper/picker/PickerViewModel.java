/*
 * Holds the chooser's observable state: selectedIndex, which the option buttons in
 * WallpaperPickerImplBinding set to 0 or 1, and closeRequested, which its close button sets to
 * true. Both start without a value.
 */
package app.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 这个类实现选择器数据
 */
public class PickerViewModel extends ViewModel {
    // 声明选择过的壁纸下标
    public final MutableLiveData<Integer> selectedIndex;
    // 声明关闭标识
    public final MutableLiveData<Boolean> closeRequested;

    public PickerViewModel() {
        // 初始化选择过的壁纸下标
        this.selectedIndex = new MutableLiveData<>();
        // 初始化关闭标识
        this.closeRequested = new MutableLiveData<>();
    }
}
