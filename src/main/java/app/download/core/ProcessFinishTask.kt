package app.download.core

import android.util.Log
import app.util.CopyFileSuspend
import app.util.FileMd5Check
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessFinishTask {
  
  suspend operator fun invoke() {
    val tempFile: File? = downloadTask?.file
    // A missing file, missing md5 or hash mismatch reports failure and skips the copy.
    if (tempFile == null || md5 == null || !withContext(Dispatchers.IO) {
        FileMd5Check(tempFile, md5!!)
      }) {
      Log.e(
        "DownloadManager", "Downloaded file [${downloadTask?.md5}] check failed: [${
          tempFile?.run {
            fileMd5(this)
          }
        }] with [$md5]"
      )
      listeners.forEach {
        // Listeners whose get() returns null are skipped.
        it.get()
          ?.onFailure(DownloadException("File checking failure!", downloadTask?.file))
      }
      return
    }
    
    val targetFile = File(finishFolderPath, tempFile.name)
    try {
      withContext(Dispatchers.IO) {
        CopyFileSuspend(tempFile, targetFile)
      }
      // Set only after the copy completes; a copy exception leaves it unchanged and goes to
      // listeners.
      finished = true
      // Success is reported only if downloadTask is still set after the copy.
      if (downloadTask != null) {
        listeners.forEach { it.get()?.onSuccess(targetFile.absolutePath) }
      }
    } catch (e: Exception) {
      listeners.forEach { it.get()?.onFailure(e) }
    }
  }
  
}
