/*
 * Checked Throwable subclass carrying only the message passed in.
 */
package app.download.core;

import java.io.File;

public final class DownloadException extends Throwable {
    public DownloadException(String msg, File file) {
        super(msg);
    }
}
