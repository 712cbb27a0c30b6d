package app.download.core

import androidx.datastore.preferences.core.edit

class SaveLastFileNameTask(private val fileName: String) {
  suspend operator fun invoke() {
    // Overwrites any earlier value, so only the latest file name is kept.
    dataStore.edit {
      it[fileNameKey] = fileName
    }
  }
}
