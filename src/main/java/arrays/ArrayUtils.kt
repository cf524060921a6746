package arrays

import java.util.NoSuchElementException

/**
 * Binary search over sorted primitive arrays, shared empty arrays and throw helpers.
 *
 * There is no mutable shared state, so everything here is safe to call from any thread.
 */
object ArrayUtils {
    /**
     * Shared empty instances, so callers need not allocate a new empty array each time.
     */
    @JvmField
    val EMPTY_OBJECTS: Array<Any> = emptyArray()

    @JvmField
    val EMPTY_INTS: IntArray = intArrayOf()

    @JvmField
    val EMPTY_LONGS: LongArray = longArrayOf()

    // Returns the index of key, or the inverted insertion point when it is absent.
    @JvmStatic
    fun binarySearchInt(arraySize: Int, key: Int, array: IntArray): Int {
        var low = 0
        // Only indices 0 until arraySize are searched; that prefix must be sorted ascending, and
        // arraySize must not exceed array.size.
        var high = arraySize - 1
        while (low <= high) {
            // ushr treats the sum as unsigned, so the midpoint stays correct even if low + high
            // overflows Int.
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            if (midVal < key) low = mid + 1
            else if (midVal > key) high = mid - 1
            else return mid
        }
        // Absent keys give -(insertion point) - 1, always negative; e.g. key 5 in [1, 3, 7] gives
        // 2.inv() = -3.
        return (low.inv())
    }

    // Returns the index of key, or the inverted insertion point when it is absent.
    @JvmStatic
    fun binarySearchLong(array: LongArray, arraySize: Int, key: Long): Int {
        var low = 0
        // Same contract as binarySearchInt, bounded by arraySize.
        var high = arraySize - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            if (midVal < key) low = mid + 1
            else if (midVal > key) high = mid - 1
            else return mid
        }
        return (low.inv())
    }

    @JvmStatic
    fun throwIllegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIndexOutOfBounds(message: String) {
        throw IndexOutOfBoundsException(message)
    }

    @JvmStatic
    fun throwNoSuchElement(message: String) {
        throw NoSuchElementException(message)
    }
}
