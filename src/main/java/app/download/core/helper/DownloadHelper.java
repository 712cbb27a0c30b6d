package app.download.core.helper;

/**
 * The helper DownloadManager holds; nothing calls a member of it.
 */
public final class DownloadHelper {
}
