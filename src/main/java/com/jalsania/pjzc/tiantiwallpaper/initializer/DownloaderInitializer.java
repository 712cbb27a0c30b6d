/*
 * Prepares the DownloadManager singleton at startup. It creates a preferences DataStore, chooses a
 * cache directory with a "download_finish" subfolder, registers the Wi-Fi state receiver and asks
 * the manager to check for a finished download. Then it copies the configured download start time
 * when a config is present. Because of its dependency it runs last in the chain Bugly, global
 * scope, tracker.
 */
package com.jalsania.pjzc.tiantiwallpaper.initializer;

import android.content.Context;
import android.content.IntentFilter;

import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.startup.Initializer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;

import app.download.core.DownloadManager;
import app.ui.function.BooleanIgnoreFunction;
import app.network.api.ConfigRepository;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A startup initializer for [DownloadManager] component.
 */
public final class DownloaderInitializer implements Initializer<DownloadManager> {

    @Override
    public DownloadManager create(Context context) {
        DownloadManager component = DownloadManager.INSTANCE;
        Context appContext = context.getApplicationContext();
        // Initialize the data store directory and file.
        List migrations = Collections.emptyList();
        // The DataStore works on the IO dispatcher under a SupervisorJob, so one failed child
        // coroutine does not cancel the whole scope.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        // The file is produced lazily from the application context under the name "downloadPrefs".
        Function0<File> fileProducer = () -> PreferenceDataStoreFile.preferencesDataStoreFile(appContext, "downloadPrefs");
        DownloadManager.dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, migrations, scope, fileProducer);
        // Initialize the download manager.
        File externalCacheDir = context.getExternalCacheDir();
        String savingPath;
        // External cache storage can be unavailable. In that case the internal cache directory is
        // used instead.
        if (externalCacheDir == null
                || (savingPath = externalCacheDir.getAbsolutePath()) == null
        ) {
            File cacheDir = context.getCacheDir();
            savingPath = cacheDir.getAbsolutePath();
        }
        DownloadManager.savingPath = savingPath;
        DownloadManager.finishFolderPath = DownloadManager.savingPath + "/download_finish";
        File finishFolder = new File(DownloadManager.finishFolderPath);
        // A plain file at the folder path is removed so that mkdir can create the directory. mkdir
        // creates one level only, which works because savingPath is an existing cache directory.
        if (finishFolder.exists() && !finishFolder.isDirectory()) {
            finishFolder.delete();
        }
        if (!finishFolder.exists()) {
            finishFolder.mkdir();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        context.registerReceiver(DownloadManager.wifiReceiver, filter);
        // This is given BooleanIgnoreFunction as its callback.
        component.checkIsFinish(BooleanIgnoreFunction.INSTANCE);
        // Set the download start time.
        BaseConfig config = ConfigRepository.instance.config;
        // When ConfigRepository holds no config at this point, the start time is not updated here.
        if (config != null) {
            component.updateStartDownloadTime(f.h.b.f_2.parseConfigTime(
                    config.getDlbtnDlStartTime())
            );
        }
        return component;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(BTTrackerInitializer.class);
    }
}
