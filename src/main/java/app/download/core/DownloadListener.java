/*
 * Callbacks a download reports through: start, progress, success with a file path, failure and
 * cancel.
 */
package app.download.core;

public interface DownloadListener {
    void onCancel();

    void onFailure(Throwable e);

    void onProgress(float percent, long downloadedBytes, String speed);

    void onStart(long downloadedBytes, long fileBytes);

    void onSuccess(String filePath);
}
