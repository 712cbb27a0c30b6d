/*
 * Holds one wallpaper row's download context from the click until the result.
 * DownloadClickListener builds it, DownloadSuccessTask and ProgressUpdater read its fields, and
 * onDownloadFailed resets the row itself.
 */
package app.choose.adapter;

import android.content.Context;
import android.widget.Toast;

import app.databinding.WallpaperItemBinding;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

/**
 * 下载回调
 */
public class DownloadCallback {

    public void onDownloadFailed() {
    // This work runs on the UI thread of the activity held by f.h.b.f_2 because it changes views.
    // The downloading flag is cleared first, so updateDownloadState takes its not-downloading
    // branch: it hides the progress bar and rebinds the button, and the -1 is never drawn.
    // Duration 0 is Toast.LENGTH_SHORT.
    f.h.b.f_2.chooserActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            DownloadCallback.this.wallpaper.setDownloading(false);
            WallpaperAdapter.updateDownloadState(DownloadCallback.this.adapter, DownloadCallback.this.position, DownloadCallback.this.binding, -1);
            Toast toast = Toast.makeText(DownloadCallback.this.context, (CharSequence) "网络请求出现问题啦~请再次点击下载吧", 0);
            toast.show();
        }
    });
}

    /**
     * Position and binding are captured at click time; the result reaches the binding only while
     * it still shows that item.
     */
    public DownloadCallback(WallpaperAdapter adapter, Wallpaper wallpaper, int position, WallpaperItemBinding binding, Context context) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
        this.position = position;
        this.binding = binding;
        this.context = context;
    }

    public final WallpaperAdapter adapter;
    public final Wallpaper wallpaper;
    public final int position;
    public final WallpaperItemBinding binding;
    public final Context context;
}
