/*
 * Checked exception with no message, cause or fields of its own.
 */
package app.download.core;

public final class DownloadAbortException extends Exception {

}
