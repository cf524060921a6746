package coil.size

/**
 * A class that holds a width and height.
 *
 * Both width and height are represented by [Dimension], which is
 * [Dimension.Undefined] if the value is unknown.
 */
class Size(
    val width: Dimension,
    val height: Dimension
) {

    /**
     * Value equality: two sizes are equal when both dimensions are equal, whatever the instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal sizes hash alike.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        /** A [Size] whose width and height are both undefined. */
        @JvmField val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
