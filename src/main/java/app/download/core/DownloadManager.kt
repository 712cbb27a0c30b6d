package app.download.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.network.api.DownloadRepository
import app.network.api.queryDownloadInfo
import app.download.receiver.WifiStateReceiver
import app.core.time.DateTimeReceiver
import com.jalsania.pjzc.aqwallpaper.R
import com.jalsania.pjzc.tiantiwallpaper.downloader.DownloadService
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.exception.PreAllocateException
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

object DownloadManager {

    internal var downloadTask: DownloadTask? = null
    private lateinit var trackListener: DownloadListener
    lateinit var savingPath: String
    lateinit var finishFolderPath: String
    private var downloadUrl: String? = null
    internal var md5: String? = null
    internal var finished: Boolean? = null
    lateinit var dataStore: DataStore<Preferences>
    private var startDownloadTime: Long? = null
    @JvmField
    var wifiAuto: Boolean? = null
    internal var wifiRequired: Boolean = true
    private var totalLength: Long = 0
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField
    val wifiReceiver = WifiStateReceiver()

    object PrefKeys {
        val downloadUrlKey = stringPreferencesKey("downloadUrl")
        val md5Key = stringPreferencesKey("md5")
        val wifiAutoKey = booleanPreferencesKey("wifiAuto")
        val fileNameKey = stringPreferencesKey("fileName")
        val startDownloadTimeKey = longPreferencesKey("startDownloadTime")
    }

    internal val listeners = ArrayList<WeakReference<DownloadListener>>()
    private fun removeClearedListeners() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            listeners.removeIf(ClearedReferenceFilter.INSTANCE)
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
        if (StatusUtil.getStatus(downloadTask!!) == StatusUtil.Status.RUNNING) {
            downloadTask?.let { task ->
                // Cancel through the download dispatcher
                task.cancel()
            }
        }
    }


    // Start the current task
    fun startTask() {
        if (downloadTask != null && StatusUtil.getStatus(downloadTask!!) == StatusUtil.Status.RUNNING) {
            Log.e("DownloadManager", "DownloadTask is running, please stop first!")
            return
        }
        if (::trackListener.isInitialized) {
            trackListener.let { listener ->
                listeners.removeAll { it.get() == listener }
            }
        }
        trackListener = DownloadStatsReporter(downloadUrl!!, md5!!)
        addListener(WeakReference(trackListener))

        downloadTask?.let { currentTask ->
            val listener = object : DownloadListener4WithSpeed() {
                override fun taskStart(task: DownloadTask) {}
                override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaders: MutableMap<String, MutableList<String>>) {}
                override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaders: MutableMap<String, MutableList<String>>) {}
                override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}
                override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}
                override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                    Log.d("DownloadManager", "Download start, total length: ${info.totalLength}")
                    totalLength = info.totalLength
                    info.filename?.let { fileName ->
                        scope.launch {
                            SaveLastFileNameTask(fileName)()
                        }
                    }
                    removeClearedListeners()
                    listeners.forEach { it.get()?.onStart(info.totalOffset, totalLength) }
                }
                override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                    val progress = (currentOffset.toDouble() / totalLength * 100.0).toFloat()
                    listeners.forEach {
                        it.get()?.let { listener ->
                            // Instant speed in bytes per second
                            val instantSpeed = taskSpeed.getInstantBytesPerSecondAndFlush()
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
                }
                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                    removeClearedListeners()
                    when (cause) {
                        EndCause.COMPLETED -> {
                            Log.i("DownloadManager", "Download task [${task.id}] completed.")
                            val filePath = downloadTask?.file?.absolutePath
                            if (filePath == null) {
                                listeners.forEach {
                                    it.get()?.onFailure(Throwable("Unknown Error: Downloaded file path is null!"))
                                }
                            } else {
                                listeners.forEach { it.get()?.onProgress(100.0f, totalLength, "1KB/s") }
                                if (downloadTask?.file?.absolutePath != null) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        ProcessFinishTask()()
                                    }
                                }
                            }
                        }
                        EndCause.CANCELED -> {
                            Log.i("DownloadManager", "Download task [${task.id}] canceled.")
                            listeners.forEach { it.get()?.onCancel() }
                        }
                        else -> {
                            if (realCause != null) {
                                realCause.message?.let { Log.e("DownloadService", it) }
                                realCause.printStackTrace()
                            }
                            if (realCause?.message?.contains("The current offset on block-info isn't update correct") == true) {
                                scope.launch(Dispatchers.Main) {
                                    DownloadDelayTask()()
                                }
                            } else if (realCause is PreAllocateException && realCause.freeSpace < realCause.requireSpace) {
                                realCause.printStackTrace()
                                listeners.forEach { it.get()?.onFailure(DownloadAbortException()) }
                            } else {
                                listeners.forEach { it.get()?.onFailure(realCause) }
                            }
                        }
                    }
                }
            }
            // Enqueue through the download dispatcher, skipping completed or conflicting tasks
            currentTask.enqueue(listener)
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
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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
                val res = queryDownloadInfo(DownloadRepository())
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
        val targetFile = if (downloadTask?.file != null) {
            File(finishFolderPath, downloadTask?.file!!.name)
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

    fun addListener(weakListener: WeakReference<DownloadListener>) {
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
     * @param wifiRequired true 只在 Wi-Fi 下下载，null 沿用上次的设置
     */
    fun startDownload(context: Context, force: Boolean = false, wifiRequired: Boolean? = null) {
        if (downloadTask != null && StatusUtil.getStatus(downloadTask!!) == StatusUtil.Status.RUNNING) {
            Log.e("DownloadManager", "DownloadTask already starting!")
            return
        }

        scope.launch {
            try {
                val downloadInfo = queryDownloadInfo(DownloadRepository())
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
                return@launch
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
                    @Suppress("UNCHECKED_CAST")
                    withContext(Dispatchers.IO, RemoveLastFileCoroutine(fileName, null) as suspend CoroutineScope.() -> Unit)
                }
                finished = false
                doForce = true
            }
            dataStore.edit { settings ->
                downloadUrl?.let { settings[PrefKeys.downloadUrlKey] = it }
                md5?.let { settings[PrefKeys.md5Key] = it }
            }

            wifiRequired?.let { this@DownloadManager.wifiRequired = wifiRequired }
            val latestPreferences = dataStore.data.first()
            val finishedFile = latestPreferences[PrefKeys.fileNameKey]
                ?.let { File(finishFolderPath, it) }
                ?.takeIf { it.exists() && it.isFile && it.name.endsWith(".apk") }
            if (finished == true && finishedFile != null) {
                if (preferences[PrefKeys.fileNameKey] != null) {
                    listeners.forEach { it.get()?.onSuccess(finishedFile.absolutePath) }
                }
                return@launch
            }

            var taskCreated = false
            if (downloadUrl != null && md5 != null) {
                val status = if (downloadTask != null) StatusUtil.getStatus(downloadTask!!) else null
                if (status != StatusUtil.Status.RUNNING && status != StatusUtil.Status.PENDING) {
                    val builder = DownloadTask.Builder(downloadUrl!!, savingPath, null)
                    builder.setMinIntervalMillisCallbackProcess(200)
                    builder.setPassIfAlreadyCompleted(!doForce)
                    builder.setAutoCallbackToUIThread(true)
                    builder.setWifiRequired(this@DownloadManager.wifiRequired)
                    builder.setFilenameFromResponse(true)
                    builder.setConnectionCount(2)
                    downloadTask = builder.build()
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
