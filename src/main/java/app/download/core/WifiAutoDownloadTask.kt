/*
 * Stores the Wi-Fi-only auto-download choice under wifiAutoKey in the shared DataStore. The scope
 * argument is ignored.
 */
package app.download.core

import androidx.datastore.preferences.core.edit
import app.download.core.DownloadManager.PrefKeys.wifiAutoKey
import app.download.core.DownloadManager.dataStore
import kotlinx.coroutines.CoroutineScope

class WifiAutoDownloadTask(private val wifiOnly: Boolean) : suspend (CoroutineScope) -> Unit {
  
  override suspend operator fun invoke(scope: CoroutineScope) {
    dataStore.edit {
      it[wifiAutoKey] = wifiOnly
    }
  }
  
}
