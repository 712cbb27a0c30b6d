package app.download.core;

/**
 * Lifecycle callbacks for one download; DownloadStatsReporter reads progress as a percent, 0 to
 * 100.
 */
public interface DownloadListener {
    void onCancel();

    void onFailure(Throwable e);

    void onProgress(float progress, long mills, String path);

    void onStart(long filesize, long mills);

    void onSuccess(String filePath);
}
