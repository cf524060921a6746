package app.handwriting

// Flat per-point touch samples.
class StrokeSamples(
    val xs: FloatArray,
    val ys: FloatArray,
    val times: LongArray,
) { val pointCount: Int get() = xs.size }
