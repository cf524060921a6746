package app.referrer

/**
 * A growable list of primitive longs.
 *
 * In mode 0 every added value is appended; in any other mode a value is only added
 * if it is not contained yet.
 */
class LongList {

    var mode: Int

    /**
     * The backing storage. The mode 1 constructor leaves it unset.
     */
    lateinit var data: LongArray

    var size = 0

    /**
     * In mode 1, data must be assigned before add or addAll touch it. contains, get and remove on
     * an empty list don't read it.
     */
    constructor(mode: Int, @Suppress("UNUSED_PARAMETER") dummy: Byte) {
        this.mode = mode
        // Any mode other than 1 is stored as 0 with room for 32 values.
        if (mode != 1) {
            this.mode = 0
            data = LongArray(32)
        }
    }

    constructor(capacity: Int) {
        mode = 0
        data = LongArray(capacity)
    }

    /**
     * Add [value] into this container, depending on the mode.
     *
     * In mode 0:
     * - [value] will always be appended.
     * - If this container reaches its capacity, the internal array is doubled.
     *
     * In any other mode:
     * - [value] is only added if it is not contained yet.
     * - If this container reaches its capacity, the internal array will grow.
     *
     * @param value The Long value to be added.
     */
    fun add(value: Long) {
        when (mode) {
            0 -> {
                if (size == data.size) {
                    data = data.copyOf(maxOf(size + 1, size * 2))
                }
                data[size++] = value
            }
            else -> {
                if (!contains(value)) {
                    if (size >= data.size) {
                        // Taking the larger of size + 1 and double lets an empty array grow:
                        // capacity 0 becomes 1, and 4 becomes 8.
                        data = data.copyOf(maxOf(size + 1, data.size * 2))
                    }
                    data[size] = value
                    if (size >= size) {
                        size++
                    }
                }
            }
        }
    }

    /**
     * Add all elements from the given [LongArray] into this container.
     *
     * If the array is too big, the internal array will grow to fit all the
     * data from the given array.
     *
     * @param longArray The long array to be added into this container.
     */
    fun addAll(longArray: LongArray) {
        val nElements = size + longArray.size
        // Example: size 30, capacity 32, adding 10 needs 40, so capacity becomes max(64, 40) = 64.
        // Values are appended without a duplicate check in either mode.
        if (nElements > data.size) {
            // Grow to at least double the capacity
            data = data.copyOf(maxOf(data.size * 2, nElements))
        }
        System.arraycopy(longArray, 0, data, size, longArray.size)
        size = nElements
    }

    /**
     * Checks whether this container contains the given [element].
     *
     * @param element The element to be checked.
     * @return `true` if the element is contained in this container,
     *          `false` otherwise.
     */
    fun contains(element: Long): Boolean {
        var i = 0
        while (i < size) {
            if (data[i] == element) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * Gets an element from this container.
     *
     * @param index The desired index to be obtained.
     * @return The value in the given [index] from this collection.
     * @throws IndexOutOfBoundsException if [index] is out of range.
     */
    operator fun get(index: Int): Long {
        // Bounds are checked against size, not capacity, so spare slots past size can't be read.
        return if (index in 0 ..< size) {
            data[index]
        } else {
            throw IndexOutOfBoundsException(
                "Invalid index $index, size is $size"
            )
        }
    }



    /**
     * Remove an element from this container, if not found, do nothing.
     *
     * @param element The element to be removed.
     */
    fun remove(element: Long) {
        var i = 0
        while (i < size) {
            if (element == data[i]) {
                val newSize = size - 1
                // Later values shift left by one, keeping their order; only the first match is
                // removed.
                for (j in i ..< newSize) {
                    data[j] = data[j + 1]
                }
                size--
                return
            }
            i++
        }
    }


}
