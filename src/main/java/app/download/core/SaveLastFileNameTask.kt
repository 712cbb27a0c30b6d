/*
 * Persists the given file name under fileNameKey in DownloadManager's preferences DataStore,
 * replacing any earlier value.
 */
package app.download.core

import androidx.datastore.preferences.core.edit
import app.download.core.DownloadManager.PrefKeys.fileNameKey
import app.download.core.DownloadManager.dataStore

class SaveLastFileNameTask(private val fileName: String) {
  suspend operator fun invoke() {
    dataStore.edit {
      it[fileNameKey] = fileName
    }
  }
}
