package com.jalsania.pjzc.tiantiwallpaper.initializer;

import android.content.Context;
import android.content.IntentFilter;

import androidx.startup.Initializer;

import c.a.e0;
import c.a.n0;
import c.a.t1;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;

import app.download.core.DownloadManager;
import app.ui.function.BooleanIgnoreFunction;
import app.network.api.ConfigRepository;

import f.l.a.e_2;
import f.l.a.j_2;
import f.l.b.f.f_2;

import g.f.a.a.a;

import h.k.d_2;

import java.io.File;
import java.util.List;

/**
 * A startup initializer for [DownloadManager] component.
 */
public final class DownloaderInitializer implements Initializer<DownloadManager> {

    /**
     * Sets DownloadManager's static data store, saving paths and wifi receiver, then returns the
     * singleton. It runs after BTTrackerInitializer and so after the global-scope and crash-report
     * initializers.
     */
    @Override
    public DownloadManager create(Context context) {
        DownloadManager component = DownloadManager.INSTANCE;
        Context appContext = context.getApplicationContext();
        // Initialize the data store directory and file.
        d_2 migrations = d_2.e;
        e0 scope = a.a(n0.b_3.plus(new t1(null)));
        f.l.b.a fileProducer = new f.l.b.a(appContext, "downloadPrefs");
        f_2 serializer = f_2.a_4;
        f.l.b.f.c_2 producer = new f.l.b.f.c_2(fileProducer);
        f.l.a.k.a corruptionHandler = new f.l.a.k.a<>();
        List migrationTasks = a.X(new e_2(migrations, null));
        j_2 dataStore = new j_2<>(producer, serializer, migrationTasks, corruptionHandler, scope);
        DownloadManager.mDataStore = new f.l.b.f.b(dataStore);
        // Initialize the download manager.
        File externalCacheDir = context.getExternalCacheDir();
        String savingPath;
        // getExternalCacheDir returns null when shared storage is unavailable. The internal cache
        // directory is the fallback.
        if (externalCacheDir == null
                || (savingPath = externalCacheDir.getAbsolutePath()) == null
        ) {
            File cacheDir = context.getCacheDir();
            savingPath = cacheDir.getAbsolutePath();
        }
        DownloadManager.mSavingPath = savingPath;
        // For example, a cache path of /x/cache gives /x/cache/download_finish.
        DownloadManager.mFinishFolderPath = DownloadManager.mSavingPath + "/download_finish";
        File finishFolder = new File(DownloadManager.mFinishFolderPath);
        // A plain file with the folder's name is removed first so mkdir can create the directory.
        // mkdir creates only the last level, whose parent is the existing cache directory.
        if (finishFolder.exists() && !finishFolder.isDirectory()) {
            finishFolder.delete();
        }
        if (!finishFolder.exists()) {
            finishFolder.mkdir();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        context.registerReceiver(DownloadManager.mWifiReceiver, filter);
        component.checkIsFinish(BooleanIgnoreFunction.INSTANCE);
        // Set the download start time.
        BaseConfig config = ConfigRepository.instance.config;
        // GlobalScopeInitializer only enqueues the config request, so config can still be null
        // here. In that case the start time is left unchanged.
        if (config != null) {
            component.updateStartDownloadTime(f.h.b.f_2.u(
                    config.getDlbtnDlStartTime())
            );
        }
        return component;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return a.X(BTTrackerInitializer.class);
    }
}
