/*
 * Verifies the downloaded temp file against the expected MD5 on the IO dispatcher, then copies it
 * into finishFolderPath and notifies listeners. A missing file, a missing md5 or a mismatch
 * reports failure and returns. A copy exception also reports failure, and only a successful copy
 * sets finished.
 */
package app.download.core

import android.util.Log
import app.download.core.DownloadManager.downloadTask
import app.download.core.DownloadManager.finishFolderPath
import app.download.core.DownloadManager.finished
import app.download.core.DownloadManager.listeners
import app.download.core.DownloadManager.md5
import app.util.checkFileMd5
import app.util.copyFile
import f.h.b.f_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessFinishTask {
  
  suspend operator fun invoke() {
    val tempFile: File? = downloadTask?.file
    // Because of short-circuiting, the IO checksum runs only when both the file and md5 exist.
    if (tempFile == null || md5 == null || !withContext(Dispatchers.IO) {
        checkFileMd5(tempFile, md5!!)
      }) {
      Log.e(
        "DownloadManager", "Downloaded file [${downloadTask?.filename}] check failed: [${
          tempFile?.run {
            f_2.md5Hex(this)
          }
        }] with [$md5]"
      )
      listeners.forEach {
        it.get()
          ?.onFailure(DownloadException("File checking failure!", downloadTask?.file))
      }
      return
    }
    
    val targetFile = File(finishFolderPath, tempFile.name)
    try {
      withContext(Dispatchers.IO) {
        copyFile(tempFile, targetFile)
      }
      finished = true
      // finished is already set here, but if downloadTask became null meanwhile, no success
      // callback fires.
      if (downloadTask != null) {
        listeners.forEach { it.get()?.onSuccess(targetFile.absolutePath) }
      }
    } catch (e: Exception) {
      listeners.forEach { it.get()?.onFailure(e) }
    }
  }
  
}
