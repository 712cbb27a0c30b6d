package h.o.b

/**
 * 将集合中的元素复制到新数组
 */
internal fun toArray(collection: Collection<*>): Array<Any?> {
    var result: Array<Any?>
    val thisSize = collection.size
    if (thisSize == 0) {
        result = EMPTY
    } else {
        val iterator = collection.iterator()
        // Check for co-mod.
        if (!iterator.hasNext()) return EMPTY
        // The size is only a hint, because iteration may yield more or fewer elements than it
        // reports.
        result = arrayOfNulls<Any>(thisSize)
        var index = 0
        while (true) {
            result[index++] = iterator.next()
            if (index >= result.size) {
                // Check for co-mod.
                if (!iterator.hasNext()) return result
                // Grows the array by about half. For example, index 10 gives 31 ushr 1 = 15.
                var newSize = (index * 3 + 1) ushr 1
                // If the new size is not larger than the old one, the size overflowed, so the
                // array is capped at Int.MAX_VALUE - 2.
                if (newSize <= index) {
                    // overflow - just make a huge array and hope for the best
                    if (index < Int.MAX_VALUE - 2) newSize = Int.MAX_VALUE - 2 else throw      OutOfMemoryError()
                }
                result = result.copyOf(newSize)
            } else {
                // Fewer elements arrived than the size reported, so the array is trimmed to the
                // count copied.
                if (!iterator.hasNext()) return result.copyOf(index) as Array<Any?>
            }
        }
    }
    return result
}
/**
 * 将集合中的元素复制到给定数组，数组空间不足时创建新数组
 */
internal fun <T> toArray(collection: Collection<T>, array: Array<T?>?): Array<T?> {
    if (array == null) throw NullPointerException()
    var resultRef: Array<T?> = array
    val thisSize = collection.size
    if (thisSize == 0) {
        // mark the array as holding no elements
        if (resultRef.size > 0) {
            // Only slot 0 is cleared, and later slots keep their old contents.
            resultRef[0] = null
        }
    } else {
        val iterator = collection.iterator()
        // Check for co-mod.
        if (!iterator.hasNext()) {
            // mark the array as holding no elements
            if (array.size > 0) {
                resultRef[0] = null
            }
            return resultRef
        }
        // The caller's array is reused when it fits. Otherwise a new array with the same component
        // type is created.
        if (thisSize <= resultRef.size) {
            // just fill up given array;

        } else {
            @Suppress("UNCHECKED_CAST")
            val newArray = java.lang.reflect.Array.newInstance(resultRef.javaClass.componentType, thisSize) as Array<T?>
            resultRef = newArray
        }
        var index = 0
        while (true) {
            resultRef[index++] = iterator.next()
            if (index >= resultRef.size) {
                // Check for co-mod.
                if (!iterator.hasNext()) return resultRef
                var newSize = (index * 3 + 1) ushr 1
                if (newSize <= index) {
                    // overflow - just make a huge array and hope for the best
                    if (index < Int.MAX_VALUE - 2) newSize = Int.MAX_VALUE - 2 else throw OutOfMemoryError()
                }
                // After growing, the result is no longer the caller's array, so it is trimmed
                // instead of null-marked.
                resultRef = resultRef.copyOf(newSize);
            } else {
                if (!iterator.hasNext()) {
                    // When the caller's array is reused, the slot after the last element is set to
                    // null.
                    if (resultRef === array) {
                        // null marks the end of the copied elements
                        array[index] = null
                    } else {
                        return resultRef.copyOf(index)
                    }
                    break
                }
            }
        }
    }
    return resultRef
}

private val EMPTY = arrayOfNulls<Any>(0)
