package app.download.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.download.core.helper.DownloadHelper
import app.network.api.DownloadRepository
import app.core.time.DateTimeReceiver
import com.jalsania.pjzc.aqwallpaper.R
import com.jalsania.pjzc.tiantiwallpaper.downloader.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale

object DownloadManager {

    private var downloadTask: g.g.a.c_2? = null
    private lateinit var trackListener: DownloadListener
    lateinit var savingPath: String
    lateinit var finishFolderPath: String
    private var downloadUrl: String? = null
    private var md5: String? = null
    private var finished: Boolean? = null
    lateinit var dataStore: DataStore<Preferences>
    private var startDownloadTime: Long? = null
    var wifiAuto: Boolean? = null
    private var resumable: Boolean = true
    private var totalLength: Long = 0
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val downloadHelper = DownloadHelper()

    object PrefKeys {
        val downloadUrlKey = stringPreferencesKey("downloadUrl")
        val md5Key = stringPreferencesKey("md5")
        val wifiAutoKey = booleanPreferencesKey("wifiAuto")
        val fileNameKey = stringPreferencesKey("fileName")
        val startDownloadTimeKey = longPreferencesKey("startDownloadTime")
    }

    private val listeners = ArrayList<WeakReference<DownloadListener>>()
    private fun removeClearedListeners() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            listeners.removeIf { it.get() == null }
        } else {
            val cleared = arrayListOf<WeakReference<DownloadListener>>()
            listeners.forEach {
                if (it.get() == null) {
                    cleared.add(it)
                }
            }
            listeners.removeAll(cleared)
        }
    }


    // Check if the target app is installed
    fun isTargetAppInstalled(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            setPackage("com.jalsania.aqcs.aqcssy.bt")
        }
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }


    // Cancel the current task
    fun cancelTask() {
        if (downloadTask == null) return
        if (g.f.a.a.a.J(downloadTask!!) == g.g.a.g_2.RUNNING) {
            downloadTask?.let { task ->
                // Cancel through the download dispatcher
                val dispatcher = g.g.a.e_2.a().a_4
                dispatcher.h.incrementAndGet()
                synchronized(dispatcher) {
                    val callbackCalls = ArrayList<g.g.a.h.i.e_2>()
                    val cancelCalls = ArrayList<g.g.a.h.i.e_2>()
                    try {
                        dispatcher.b(task, callbackCalls, cancelCalls)
                    } finally {
                        dispatcher.d(callbackCalls, cancelCalls)
                    }
                }
                dispatcher.h.decrementAndGet()
                dispatcher.h()
            }
        }
    }


    // Start the current task
    fun startTask() {
        if (downloadTask != null && g.f.a.a.a.J(downloadTask!!) == g.g.a.g_2.RUNNING) {
            Log.e("DownloadManager", "DownloadTask is running, please stop first!")
            return
        }
        if (::trackListener.isInitialized) {
            trackListener.let { listener ->
                listeners.removeAll { it.get() == listener }
            }
        }
        trackListener = TrackListener(downloadUrl!!, md5!!)
        addListener(WeakReference(trackListener))

        downloadTask?.let { currentTask ->
            currentTask.u = g.g.a.i.a.a(
                null,
                { _, info, _, _ ->
                    Log.d("DownloadManager", "Download start, total length: ${info.e()}")
                    totalLength = info.e()
                    info.f.a?.let { fileName ->
                        scope.launch {
                            dataStore.edit { settings ->
                                settings[PrefKeys.fileNameKey] = fileName
                            }
                        }
                    }
                    removeClearedListeners()
                    listeners.forEach { it.get()?.onStart(info.f(), totalLength) }
                },
                null,
                { _, currentOffset, taskSpeed ->
                    val progress = (currentOffset.toDouble() / totalLength * 100.0).toFloat()
                    listeners.forEach {
                        it.get()?.let { listener ->
                            // Instant speed in bytes per second
                            val instantSpeed = synchronized(taskSpeed) {
                                val duration = SystemClock.uptimeMillis() - taskSpeed.a
                                if (duration < 1000L && taskSpeed.c != 0L) {
                                    taskSpeed.c
                                } else if (taskSpeed.c != 0L || duration >= 500L) {
                                    synchronized(taskSpeed) {
                                        val now = SystemClock.uptimeMillis()
                                        val increasedBytes = taskSpeed.b
                                        val elapsed = Math.max(1L, now - taskSpeed.a)
                                        taskSpeed.b = 0L
                                        taskSpeed.a = now
                                        taskSpeed.c = (increasedBytes.toFloat() / elapsed * 1000.0f).toLong()
                                        taskSpeed.c
                                    }
                                } else {
                                    0L
                                }
                            }
                            val speed = if (instantSpeed < 1000) {
                                "$instantSpeed B"
                            } else {
                                val value = instantSpeed.toDouble()
                                val exp = (Math.log(value) / Math.log(1000.0)).toInt()
                                val prefix = "" + "kMGTPE"[exp - 1]
                                String.format(
                                    Locale.ENGLISH,
                                    "%.1f %sB",
                                    value / Math.pow(1000.0, exp.toDouble()),
                                    prefix
                                )
                            }
                            listener.onProgress(progress, currentOffset, "$speed/s")
                        }
                    }
                },
                null,
                { task, cause, realCause, _ ->
                    removeClearedListeners()
                    when (cause.ordinal) {
                        0 -> {
                            Log.i("DownloadManager", "Download task [${task.g_3}] completed.")
                            val filePath = downloadTask?.m()?.absolutePath
                            if (filePath == null) {
                                listeners.forEach {
                                    it.get()?.onFailure(Throwable("Unknown Error: Downloaded file path is null!"))
                                }
                            } else {
                                listeners.forEach { it.get()?.onProgress(100.0f, totalLength, "1KB/s") }
                                if (downloadTask?.m()?.absolutePath != null) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        finished = true
                                        downloadTask?.m()?.absolutePath?.let { path ->
                                            listeners.forEach { it.get()?.onComplete(path) }
                                        }
                                    }
                                }
                            }
                        }
                        2 -> {
                            Log.i("DownloadManager", "Download task [${task.g_3}] canceled.")
                            listeners.forEach { it.get()?.onCancel() }
                        }
                        else -> {
                            if (realCause != null) {
                                realCause.message?.let { Log.e("DownloadService", it) }
                                realCause.printStackTrace()
                            }
                            if (realCause?.message?.contains("The current offset on block-info isn't update correct") == true) {
                                scope.launch(Dispatchers.Main) {
                                    startTask()
                                }
                            } else if (realCause is g.g.a.h.j.e_2 && realCause.f < realCause.e) {
                                realCause.printStackTrace()
                                listeners.forEach { it.get()?.onFailure(InsufficientSpaceException()) }
                            } else {
                                listeners.forEach { it.get()?.onFailure(realCause) }
                            }
                        }
                    }
                },
                null,
                null
            )
            // Enqueue through the download dispatcher, skipping completed or conflicting tasks
            val dispatcher = g.g.a.e_2.a().a_4
            dispatcher.h.incrementAndGet()
            synchronized(dispatcher) {
                if (!dispatcher.e(currentTask)
                    && !(dispatcher.f(currentTask, dispatcher.b, null, null)
                            || dispatcher.f(currentTask, dispatcher.c, null, null)
                            || dispatcher.f(currentTask, dispatcher.d, null, null))
                ) {
                    val size = dispatcher.b.size
                    dispatcher.a(currentTask)
                    if (size != dispatcher.b.size) {
                        Collections.sort(dispatcher.b)
                    }
                }
            }
            dispatcher.h.decrementAndGet()
        }
    }


    // Auto download if needed
    fun autoDownloadIfNeed(context: Context) {
        scope.launch() {
            val startTime = startDownloadTime ?: dataStore.data.first()
                .get(PrefKeys.startDownloadTimeKey) ?: return@launch
            val curTime = DateTimeReceiver.currentTimeMillis() / 1000 * 1000
            if (curTime < startTime) return@launch
            if (downloadTask != null) return@launch
            if (finished == true) return@launch
            if (isTargetAppInstalled(context)) return@launch
            val preferences = dataStore.data.first()
            if (preferences[PrefKeys.wifiAutoKey] == false && wifiAuto != true) return@launch

            val manager = context.applicationContext
                .getSystemService("connectivity") as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val nc = manager.getNetworkCapabilities(manager.activeNetwork) ?: return@launch
                if (!nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return@launch
            } else {
                val ni = manager.activeNetworkInfo ?: return@launch
                if (ni.type != ConnectivityManager.TYPE_WIFI) return@launch
            }
            startDownload(context, false)
        }
    }


    // Check if the current task is finished
    fun checkIsFinish(completion: (Boolean) -> Unit) {
        scope.launch() {
            val preferences = dataStore.data.first()
            var hasApk = false
            preferences[PrefKeys.fileNameKey]?.let {
                val currentName = File(finishFolderPath, it)
                if (currentName.exists() && currentName.isFile && currentName.name.endsWith(".apk")) {
                    hasApk = true
                }
            }
            try {
                finished?.let { completion.invoke(it) }
                val res = DownloadRepository().query()
                if (res.data == null) {
                    finished = hasApk || (finished ?: false)
                    completion.invoke(finished!!)
                } else {
                    dataStore.data.first().let {
                        val info = listOf(
                            it[PrefKeys.downloadUrlKey],
                            it[PrefKeys.md5Key],
                            it[PrefKeys.fileNameKey]
                        )
                        finished =
                            hasApk && res.data.url == info[0] && res.data.md5 == info[1] && info[2] != null
                        completion.invoke(finished!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finished = hasApk || (finished ?: false)
                completion.invoke(finished!!)
            }
        }
    }


    // Create an install intent
    fun createInstallIntent(context: Context): Intent? {
        val targetFile = if (downloadTask?.m() != null) {
            File(finishFolderPath, downloadTask?.m()!!.name)
        } else {
            val recordedFileName = runBlocking {
                dataStore.data.first()[PrefKeys.fileNameKey]
            } ?: return null
            File(finishFolderPath, recordedFileName)
        }
        var intent: Intent? = null
        if (targetFile.exists() && targetFile.isFile) {
            if (targetFile.absolutePath.endsWith(".apk")) {
                intent = Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    uri = FileProvider.getUriForFile(
                        context,
                        "com.jalsania.pjzc.aqwallpaper.fileProvider",
                        targetFile
                    )
                } else {
                    uri = Uri.fromFile(targetFile)
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            }
        }
        return intent
    }


    // Get the status of the Wi-Fi auto download feature
    fun isWifiAutoEnabled(): Boolean {
        return (wifiAuto ?: runBlocking { dataStore.data.first()[PrefKeys.wifiAutoKey] }) ?: true
    }

    private fun addListener(weakListener: WeakReference<DownloadListener>) {
        val shouldAdd = listeners.any {
            it.get() == weakListener.get()
        }.not()
        if (shouldAdd) {
            listeners.add(weakListener)
        }
    }

    /**
     * 启动下载服务
     * @param force true 强制更新下载地址
     * @param resumable true 是否支持断点续传
     */
    fun startDownload(context: Context, force: Boolean = false, resumable: Boolean? = null) {
        if (downloadTask != null && g.f.a.a.a.J(downloadTask!!) == g.g.a.g_2.RUNNING) {
            Log.e("DownloadManager", "DownloadTask already starting!")
            return
        }

        scope.launch {
            try {
                val downloadInfo = DownloadRepository().query()
                when (downloadInfo.code) {
                    0 -> {
                        downloadUrl = downloadInfo.data.url
                        md5 = downloadInfo.data.md5
                    }
                    else -> {
                        Log.i("DownloadManager", "Network error: ${downloadInfo.code}")
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                downloadInfo.message ?: context.getText(R.string.network_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        launch(Dispatchers.Main) {
                            listeners.forEach {
                                it.get()?.onFailure(Throwable(downloadInfo.message ?: "Network Error!"))
                            }
                        }
                        return@launch
                    }
                }
            } catch (e: Exception) {
                launch(Dispatchers.Main) {
                    listeners.forEach { it.get()?.onFailure(e) }
                }
                Log.e("DownloadManager", "Network Error: ${e.message}")
                e.printStackTrace()
            }

            if (downloadUrl.isNullOrEmpty()  || md5.isNullOrEmpty()) {
                Log.i("DownloadManager", "Download URL or MD5 is empty!")
                launch(Dispatchers.Main) {
                    listeners.forEach { it.get()?.onFailure(Throwable("No URL!")) }
                }
                return@launch
            }
            Log.d("DownloadManager", "Download Url: [$downloadUrl], with md5: [$md5]")
            val preferences = dataStore.data.first()
            var doForce = force
            if (doForce || downloadUrl != preferences[PrefKeys.downloadUrlKey] || md5 != preferences[PrefKeys.md5Key]) {
                preferences[PrefKeys.fileNameKey]?.let { fileName ->
                    withContext(Dispatchers.IO) {
                        File(finishFolderPath, fileName).delete()
                    }
                }
                finished = false
                doForce = true
            }
            dataStore.edit { settings ->
                downloadUrl?.let { settings[PrefKeys.downloadUrlKey] = it }
                md5?.let { settings[PrefKeys.md5Key] = it }
            }

            resumable?.let { this@DownloadManager.resumable = resumable }
            val latestPreferences = dataStore.data.first()
            val finishedFile = latestPreferences[PrefKeys.fileNameKey]
                ?.let { File(finishFolderPath, it) }
                ?.takeIf { it.exists() && it.isFile && it.name.endsWith(".apk") }
            if (finished == true && finishedFile != null) {
                if (preferences[PrefKeys.fileNameKey] != null) {
                    listeners.forEach { it.get()?.onComplete(finishedFile.absolutePath) }
                }
                return@launch
            }

            var taskCreated = false
            if (downloadUrl != null && md5 != null) {
                val status = if (downloadTask != null) g.f.a.a.a.J(downloadTask!!) else null
                if (status != g.g.a.g_2.RUNNING && status != g.g.a.g_2.PENDING) {
                    val builder = g.g.a.c_2.a(downloadUrl!!, savingPath, null)
                    builder.h = 200
                    builder.j = !doForce
                    builder.g_3 = true
                    builder.k = this@DownloadManager.resumable
                    if (!g.g.a.h.d_2.f(builder.b)) {
                        throw IllegalArgumentException("Uri isn't file scheme we can't let filename from response")
                    }
                    builder.l = true
                    builder.m = 2
                    downloadTask = g.g.a.c_2(
                        builder.a, builder.b, 0, builder.c, builder.d, builder.e, builder.f,
                        builder.g_3, builder.h, null, builder.i, builder.j, builder.k,
                        builder.l, builder.m, null
                    )
                    taskCreated = true
                }
            }
            if (taskCreated) {
                context.startService(Intent(context, DownloadService::class.java))
                startTask()
            }
        }
    }

    fun updateStartDownloadTime(time: Long) {
        startDownloadTime = time
        scope.launch {
            val time = time / 1000 * 1000
            if (::dataStore.isInitialized) {
                dataStore.edit { settings ->
                    settings[PrefKeys.startDownloadTimeKey] = time
                }
            }
        }
    }

}
