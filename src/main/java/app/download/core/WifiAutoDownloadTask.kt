package app.download.core

import androidx.datastore.preferences.core.edit

class WifiAutoDownloadTask(private val wifiOnly: Boolean) {
  
  suspend operator fun invoke() {
    dataStore.edit {
      // Stores the Wi-Fi-only choice, replacing any earlier value under wifiAutoKey.
      it[wifiAutoKey] = wifiOnly
    }
  }
  
}
