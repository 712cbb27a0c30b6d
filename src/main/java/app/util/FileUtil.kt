package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Copies [source] over [target] on the IO dispatcher and returns [target]; CopyFileSuspend is the
 * body, and a failure is thrown to the caller.
 */
@Suppress("UNCHECKED_CAST")
suspend fun copyFile(source: File, target: File): File =
    withContext(Dispatchers.IO, CopyFileSuspend(source, target, null) as suspend CoroutineScope.() -> File)
