/*
 * Waits half a second, then starts the download through DownloadManager.
 */
package app.download.core

import app.download.core.DownloadManager.startTask
import kotlinx.coroutines.delay

class DownloadDelayTask {
  
  suspend operator fun invoke() {
    delay(500)
    startTask()
  }
  
}
