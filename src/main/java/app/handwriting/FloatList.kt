package app.handwriting

/**
 * Growable float array starting at capacity 64; [toArray] copies only the
 * filled prefix.
 */
class FloatList {
    var size = 0
        private set
    private var data = FloatArray(64)

    fun add(value: Float) {
        // Capacity doubles when full, 64 to 128 to 256, keeping adds amortized constant time.
        if (size == data.size) data = data.copyOf(size * 2)
        data[size++] = value
    }

    fun getElement(index: Int): Float = data[index]

    fun toArray(): FloatArray = data.copyOf(size)
}
