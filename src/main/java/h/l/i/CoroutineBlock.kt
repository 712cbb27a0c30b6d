// The real ContinuationImpl is internal to kotlin-stdlib; the copy extends it as the original does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package h.l.i

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that calls [block] with [receiver] when first resumed and returns the result when resumed again.
 */
class c_2<R, T>(
    val outerCompletion: Continuation<T>,
    val outerContext: CoroutineContext,
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: suspend R.() -> T,
    val receiver: R
) : ContinuationImpl(completion, context) {
    var label = 0

    /**
     * Label 0 starts the block with this continuation. Label 1 receives its result after the block
     * suspends.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // If the coroutine was started with a failure, that failure is rethrown before the
                // block runs.
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as (R, Continuation<Any?>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                // After this, any further resume throws an error.
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
