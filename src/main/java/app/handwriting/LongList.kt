/*
 * An append-only list of longs, backed by an array that starts at capacity 64 and doubles each
 * time it fills.
 */
package app.handwriting

class LongList {
    private var data = LongArray(64)
    private var size = 0

    fun add(value: Long) {
        if (size == data.size) data = data.copyOf(size * 2)
        data[size++] = value
    }

    fun first(): Long = data[0]

    fun toArray(): LongArray = data.copyOf(size)
}
