/*
 * Pairs the download target with the destination file so the copy callback receives both together.
 */
package app.wallpaper.listener;

import java.io.File;

public final class ShareImageResult {

    public final ShareImageDownloadTarget target;
    public final File file;

    public ShareImageResult(ShareImageDownloadTarget target, File file) {
        this.target = target;
        this.file = file;
    }
}
