/*
 * Handles the button of one wallpaper row. A listed wallpaper (getState true) that is neither
 * downloaded nor downloading starts a download. A listed wallpaper that is downloaded is applied
 * through f.h.b.f_2.setWallpaper. Anything else is ignored. Starting a download records a tracking
 * event, marks the item as downloading, shows zero progress and enqueues the file fetch. The fetch
 * gets a DownloadCallback that later carries the result back to this row.
 */
package app.choose.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.databinding.WallpaperItemBinding;
import app.download.core.WallpaperDownloadCallback;
import app.download.core.WallpaperDownloadService;
import app.sdk.track.EventTracker;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import java.util.HashMap;

public final class DownloadClickListener implements View.OnClickListener {

    public final WallpaperAdapter adapter;
    public final Wallpaper wallpaper;
    public final int position;
    public final WallpaperItemBinding binding;

    @Override
    public final void onClick(View it) {
        WallpaperAdapter adapter = this.adapter;
        Wallpaper wallpaper = this.wallpaper;
        int position = this.position;
        WallpaperItemBinding binding = this.binding;
        //判断是否为可以下载的壁纸
        if (wallpaper.getState() && !wallpaper.isDownload() && !wallpaper.getDownloading()) {
            HashMap eventMap = new HashMap();
            // A null id or name is left out of the event map instead of being stored as a null
            // value.
            if (wallpaper.getId() != null) {
                eventMap.put("wallpaperID", wallpaper.getId());
            }

            if (wallpaper.getName() != null) {
                eventMap.put("wallpaperName", wallpaper.getName());
            }

            EventTracker.getInstance().track("501161", eventMap, false);
            Context context = it.getContext();
            // The download uses the item now at the captured position in adapter.wallpapers, which
            // is also the item updateDownloadState checks the row against.
            Wallpaper wallpaper1 = (Wallpaper) adapter.wallpapers.get(position);
            // 壁纸地址
            String url = wallpaper1.getWallpaper();
            WallpaperDownloadService service = new WallpaperDownloadService();
            DownloadCallback callback = new DownloadCallback(adapter, wallpaper1, position, binding, context);
            // The flag must be set before updateDownloadState. Otherwise that method would take
            // its not-downloading branch and rebind the button instead of showing the bar.
            wallpaper1.setDownloading(true);
            //适配器 更新下载中状态 onProgress  状态为 0
            WallpaperAdapter.updateDownloadState(adapter, position, binding, 0);
            // Keeps the text after the last slash, so a/b/c.jpg gives c.jpg. With no slash,
            // lastIndexOf returns -1 and the whole string is kept.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            // 开始下载
            service.api.fetchFile(url).enqueue(new WallpaperDownloadCallback(service, fileName, callback, context));
        } else if (wallpaper.getState() && !wallpaper.getDownloading()) {
            // Reaching this line means the item is listed, not downloading and already downloaded.
            // Unlisted or in-progress items do nothing.
            f.h.b.f_2.setWallpaper((Activity) it.getContext(), wallpaper);
        }
    }


    public DownloadClickListener(WallpaperAdapter adapter, Wallpaper wallpaper, int position, WallpaperItemBinding binding) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
        this.position = position;
        this.binding = binding;
    }
}
