/*
 * Turns a view click into a callback that also carries an index: the index is fixed when the
 * listener is built, and each click passes it along with the clicked view.
 */
package app.ui.click;

import android.view.View;

/**
 * 带下标的点击事件监听器，点击时将下标和被点击的视图转发给回调
 */
public final class PositionClickListener implements View.OnClickListener {

    /**
     * 点击事件回调接口
     */
    public interface ItemClickCallback {
        /**
         * 点击事件
         *
         * @param position 下标
         * @param view     被点击的视图
         */
        void onItemClicked(int position, View view);
    }

    public final ItemClickCallback callback;
    public final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClicked(position, v);
    }
}
