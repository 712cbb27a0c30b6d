/*
 * Performs one fetch of the server time inside a coroutine. Success writes the time and the
 * realtime sync point into DateTimeReceiver before anything runs on the main thread; failure skips
 * those writes.
 */
package app.core.time

import android.os.SystemClock
import app.network.ResultCallback
import app.network.api.queryServerTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One sync of the server clock: fetches it, keeps it in DateTimeReceiver, then reports it on the
 * main thread through ServerTimeUpdateContinuation; a failure goes to the callback instead.
 */
class TimeUpdater(@JvmField val callback: ResultCallback<Long>) {

    suspend operator fun invoke() {
        val time = try {
            queryServerTime()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { callback.onResult(null, e) }
            // Returning here leaves the previous sync's values in DateTimeReceiver untouched.
            return
        }
        DateTimeReceiver.serverTime = time
        DateTimeReceiver.syncedAt = SystemClock.elapsedRealtime()
        // syncedTime is written last because currentTimeMillis switches to the server clock as
        // soon as it is non-null, and by then serverTime and syncedAt are already set.
        DateTimeReceiver.syncedTime = time
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, ServerTimeUpdateContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
