/*
 * Runnable that carries one progress value to the row recorded in a DownloadCallback.
 * updateDownloadState drops the value if that row now shows another item.
 */
package app.choose.adapter;

public class ProgressUpdater implements Runnable {

    public final DownloadCallback task;
    public final int progress;

    public ProgressUpdater(DownloadCallback task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        DownloadCallback task = this.task;
        WallpaperAdapter.updateDownloadState(task.adapter, task.position, task.binding, this.progress);
    }
}
