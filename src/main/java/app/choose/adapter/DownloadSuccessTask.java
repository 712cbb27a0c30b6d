/*
 * Runnable that applies a finished download to its row. It updates the item's flags and view,
 * stores the file path under the wallpaper id, then records a tracking event.
 */
package app.choose.adapter;

import app.sdk.track.EventTracker;

import java.util.HashMap;

public class DownloadSuccessTask implements Runnable {

    public final DownloadCallback task;
    public final String filePath;

    public DownloadSuccessTask(DownloadCallback task, String filePath) {
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Both flags change before updateDownloadState, so that method hides the bar and rebinds
        // the button. The button then reads 点击设置 unless the item is the current wallpaper.
        this.task.wallpaper.setDownloading(false);
        this.task.wallpaper.setDownload(true);
        WallpaperAdapter.updateDownloadState(this.task.adapter, this.task.position, this.task.binding, 0);
        f.h.b.f_2.saveDownloadedWallpaper(this.task.wallpaper.getId(), this.filePath, this.task.context);
        HashMap eventMap = new HashMap();
        if (this.task.wallpaper.getId() != null) {
            eventMap.put("wallpaperID", this.task.wallpaper.getId());
        }

        if (this.task.wallpaper.getName() != null) {
            eventMap.put("wallpaperName", this.task.wallpaper.getName());
        }

        EventTracker.getInstance().track("501160", eventMap, false);
    }
}
