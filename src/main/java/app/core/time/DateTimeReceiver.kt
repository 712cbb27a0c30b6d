/*
 * Holds the app-wide server clock and the listeners told of its changes. requestTime launches a
 * TimeUpdater, which writes serverTime, syncedAt and syncedTime here. currentTimeMillis adds the
 * realtime elapsed since the sync to serverTime, so changing the device clock does not move it:
 * serverTime 1,000,000 with syncedAt 5,000 and elapsedRealtime 8,000 gives 1,003,000. Until
 * syncedTime is set it returns the device time.
 */
package app.core.time

import android.content.BroadcastReceiver
import android.os.SystemClock
import app.network.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 时间管理：keeps the server clock, syncs it again when the device's date or time changes, and
 * tells listeners of each new server time.
 */
object DateTimeReceiver {
    /** Registered for DATE_CHANGED and TIME_SET at start-up. */
    @JvmField
    val dateReceiver: BroadcastReceiver = TimeChangeReceiver()

    /** Server time of the last sync, in epoch milliseconds. */
    @JvmField
    var serverTime = 0L

    /** elapsedRealtime() at the last sync. */
    @JvmField
    var syncedAt = 0L

    /** The server time of the last successful sync; null until the server clock is known. */
    @JvmField
    var syncedTime: Long? = null

    /** What the last report of a sync returned. */
    @JvmField
    var lastResult: Any? = null

    /** Told of each new server time. */
    @JvmField
    val listeners = CopyOnWriteArrayList<TimeCallback>()

    /**
     * SupervisorJob keeps one failing sync from cancelling the scope, so later syncs can still
     * launch on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Syncs the server clock again, with no one waiting for the result. */
    @JvmStatic
    fun refreshDate() = requestTime { _, _ -> }

    /**
     * Fetches the server time; the callback gets it (or the failure) on the main thread.
     */
    @JvmStatic
    fun requestTime(callback: ResultCallback<Long>) {
        scope.launch { TimeUpdater(callback)() }
    }

    /** Now by the server's clock once it is known, else by the device's. */
    @JvmStatic
    fun currentTimeMillis(): Long =
        if (syncedTime == null) System.currentTimeMillis() else serverTime + SystemClock.elapsedRealtime() - syncedAt

    /**
     * Each listener gets the manager's serverTime; the copy-on-write list lets listeners be added
     * or removed while the loop runs, which walks a snapshot.
     */
    @JvmStatic
    fun notifyTimeUpdated(manager: DateTimeReceiver) {
        for (listener in manager.listeners) {
            listener.onTimeUpdated(manager.serverTime)
        }
    }
}
