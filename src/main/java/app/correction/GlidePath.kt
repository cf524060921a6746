package app.correction

import kotlin.math.sqrt

/** A glide trace in key-width units, resampled to evenly spaced points. */
class GlidePath(val xs: FloatArray, val ys: FloatArray) {
    val size: Int get() = xs.size

    companion object {
        /** Spacing of the resampled points, in key widths. */
        private const val STEP = 0.5f

        /**
         * The first [count] points of the trace divided by [scale] (the key width) and resampled
         * every half key, keeping the first and the last point. [times] is not needed for that.
         */
        fun resample(xs: FloatArray, ys: FloatArray, times: LongArray?, count: Int, scale: Float): GlidePath {
            val n = minOf(count, xs.size, ys.size)
            val unit = if (scale > 0f) scale else 1f
            val outX = ArrayList<Float>()
            val outY = ArrayList<Float>()
            if (n <= 0) return GlidePath(FloatArray(0), FloatArray(0))
            var px = xs[0] / unit
            var py = ys[0] / unit
            outX.add(px); outY.add(py)
            var carried = 0f
            for (i in 1 until n) {
                val x = xs[i] / unit
                val y = ys[i] / unit
                var dx = x - px
                var dy = y - py
                var len = sqrt(dx * dx + dy * dy)
                while (carried + len >= STEP && len > 0f) {
                    val t = (STEP - carried) / len
                    px += dx * t; py += dy * t
                    outX.add(px); outY.add(py)
                    dx = x - px; dy = y - py
                    len = sqrt(dx * dx + dy * dy)
                    carried = 0f
                }
                carried += len
                px = x; py = y
            }
            if (outX.last() != px || outY.last() != py) { outX.add(px); outY.add(py) }
            return GlidePath(outX.toFloatArray(), outY.toFloatArray())
        }
    }
}
