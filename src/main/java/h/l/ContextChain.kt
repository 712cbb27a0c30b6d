/*
 * Builds a coroutine context as a chain of nodes, each holding one element and everything added
 * before it on its left. Lookups walk from the newest element toward the left, so later elements
 * are found first. Folding visits the elements in the opposite order, leftmost first.
 */
package h.l

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A coroutine context made of a [left] context and one more [element].
 */
internal class c_2(private val left: CoroutineContext, private val element: CoroutineContext.Element) : CoroutineContext,
    Serializable {

    /**
     * The sizes must match, and every element of this must be found in the other context, so
     * element order does not matter.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is c_2 &&
            other.size() == size() &&
            other.containsAll(this)

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is c_2) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    private fun containsAll(context: c_2): Boolean {
        var cur = context
        while (true) {
            if (this[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is c_2) {
                cur = next
            } else {
                // The last left side is expected to be a single element, not an empty context.
                return this[(next as CoroutineContext.Element).key] == next
            }
        }
    }

    fun size(): Int {
        var cur = this
        // The count starts at 2 because each node holds its element plus a left side. For example,
        // c_2(c_2(a, b), c) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? c_2 ?: return size
            size++
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // When only one element is left, it is returned by itself instead of wrapping it in a
            // node.
            newLeft === EmptyCoroutineContext -> element
            else -> c_2(newLeft, element)
        }
    }


    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"

}
