package app.wallpaper.picker;

import f.p.n;
import f.p.r;

/**
 * 这个类实现选择器数据
 */
public class PickerViewModel extends r {
    // 声明选择过的壁纸下标
    public final n<Integer> selectedIndex;
    // 声明关闭标识
    public final n<Boolean> closeRequested;

    /**
     * Both values start empty. The picker buttons post 0 or 1 to selectedIndex and true to
     * closeRequested.
     */
    public PickerViewModel() {
        // 初始化选择过的壁纸下标
        this.selectedIndex = new n<>();
        // 初始化关闭标识
        this.closeRequested = new n<>();
    }
}
