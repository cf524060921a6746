/*
 * Holds the axis-aligned bounds of one or more strokes plus the x where drawing began; width and
 * height are derived from the bounds.
 */
package app.handwriting

data class StrokeBox(
    val minX: Float,
    val maxX: Float,
    val minY: Float,
    val maxY: Float,
    val startX: Float,
) {
    val width: Float get() = maxX - minX
    val height: Float get() = maxY - minY
    /**
     * The result keeps this box's startX and ignores the startX of other.
     */
    fun union(other: StrokeBox): StrokeBox = StrokeBox(
        minOf(minX, other.minX), maxOf(maxX, other.maxX),
        minOf(minY, other.minY), maxOf(maxY, other.maxY),
        startX,
    )

    override fun toString(): String =
        "Box(minX=$minX, maxX=$maxX, minY=$minY, maxY=$maxY, startX=$startX)"
}
