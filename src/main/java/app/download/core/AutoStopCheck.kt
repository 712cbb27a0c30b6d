/*
 * Cancels the running download when wifiRequired is set and the active network is not Wi-Fi. It
 * reads DownloadManager's shared downloadTask and clears it after cancelTask. API 23 and up check
 * network capabilities, while older versions fall back to the deprecated network info type.
 */
package app.download.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.download.core.DownloadManager.cancelTask
import app.download.core.DownloadManager.downloadTask
import app.download.core.DownloadManager.wifiRequired
import kotlinx.coroutines.CoroutineScope

class AutoStopCheck(private val context: Context) : suspend (CoroutineScope) -> Unit {
  
  override suspend operator fun invoke(scope: CoroutineScope) {
    // auto cancel downloading
    if (wifiRequired) {
      val cm = context.applicationContext.getSystemService(
        Context.CONNECTIVITY_SERVICE
      ) as ConnectivityManager

      @Suppress("DEPRECATION")
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // With no active network this yields null, which counts as not Wi-Fi.
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (networkCapabilities == null || !networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
          )
        ) {
          if (downloadTask != null) {
            cancelTask()
            // Nulling downloadTask makes later checks skip cancelTask.
            downloadTask = null
          }
        }
      } else {
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo == null || networkInfo.type != ConnectivityManager.TYPE_WIFI) {
          if (downloadTask != null) {
            cancelTask()
            downloadTask = null
          }
        }
      }
    }
  }
  
}
