package app.correction

/** Tunable weights and search limits for glide decoding. */
internal data class GlideParams(
    val locW: Float = 4f,
    val locSat: Float = 0f,
    val dwellSamples: Float = 12f,
    val shapeW: Float = 0.3f,
    val overW: Float = 0.3f,
    val shapeSat: Float = 0f,
    val tailW: Float = 1f,
    val turnW: Float = 0.3f,
    val slowW: Float = 0f,
    val headW: Float = 3f,
    val cornerW: Float = 1f,
    val doubleLetterCost: Float = 0.8f,
    val anchorRadius: Float = 1.5f,
    val maxAnchors: Int = 16,
    val beamWidth: Int = 256,
    val priorW: Float = 1f,
    val maxQ: Int = 240,
    val partialTailScale: Float = 0.3f,
    val missCost: Float = 6f,
    val missEvery: Int = 6,
    val spatialScale: Float = 0.55f,
    val lmW: Float = 1f,
    val lenNorm: Float = 0f,
    val rescoreCount: Int = 40,
    // A bias followed by 21 feature weights.
    val rankerWeights: DoubleArray? = TypingCostModel.getFittedWeights(),
    val rankerTrees: PackModel? = null,
) {
    init {
        // Runs on construction and on every copy, so a wrong-length array fails at once with
        // IllegalArgumentException.
        require(rankerWeights == null || rankerWeights.size == 22) {
            "rankerWeights needs a bias and 21 weights, got ${rankerWeights?.size}"
        }
    }

    /** Copy with tighter search limits for anchors, beam width, queue size and rescoring. */
    fun withSearchLimits(): GlideParams = copy(maxAnchors = 12, beamWidth = 128, maxQ = 220, rescoreCount = 24)

    /**
     * Keeps the beam between 1 and 512 whatever was configured.
     */
    val clampedBeamWidth: Int get() = beamWidth.coerceIn(1, 512)

    /** Dwell samples, at least 1; NaN reads as 1. */
    val dwellSamplesAtLeastOne: Float get() = if (dwellSamples.isNaN() || dwellSamples < 1f) 1f else dwellSamples

    /**
     * Anchor count is bounded to 1..32.
     */
    val clampedMaxAnchors: Int get() = maxAnchors.coerceIn(1, 32)

    /**
     * A zero or negative missEvery becomes 1.
     */
    val missEveryAtLeastOne: Int get() = missEvery.coerceAtLeast(1)
}
