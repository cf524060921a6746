/*
 * Builds a StrokeBox that bounds the points given as parallel x and y arrays.
 */
package app.handwriting

object BoxFactory {
    fun boundsOf(xs: FloatArray, ys: FloatArray): StrokeBox {
        var minX = Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        // ys is read with the indices of xs, so ys must be at least as long as xs.
        xs.indices.forEach { index ->
            minX = minOf(minX, xs[index]); maxX = maxOf(maxX, xs[index])
            minY = minOf(minY, ys[index]); maxY = maxOf(maxY, ys[index])
        }
        return StrokeBox(minX, maxX, minY, maxY, if (xs.isEmpty()) 0f else xs[0])
    }
}
