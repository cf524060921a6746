package app.voice

import kotlin.math.log10

/**
 * Loudness figures over a recording's peak polls (amplitudes from 0 to 1, one per poll). The first
 * `settledPolls` polls are the recorder settling: they give the noise floor and spread, and the
 * loud-poll count can leave them out.
 */
internal object PeakAnalysis {
    /** Quietest level reported, for a peak of 0. */
    private const val SILENCE_DBFS = -100.0

    /** The peak in dBFS: 1 gives 0, 0.1 gives -20; 0 gives [SILENCE_DBFS]. */
    fun toDb(peak: Float): Double = if (peak <= 0f) SILENCE_DBFS else maxOf(20.0 * log10(peak.toDouble()), SILENCE_DBFS)

    /** How many polls after the first [skip] are louder than [thresholdDbfs]. */
    fun countAboveThreshold(peaks: List<Float>, thresholdDbfs: Double, skip: Int): Int =
        peaks.drop(skip.coerceAtLeast(0)).count { toDb(it) > thresholdDbfs }

    /** The mean peak of the settling polls (0 when there are none). */
    fun noiseFloor(settledPolls: Int, peaks: List<Float>): Float =
        peaks.take(settledPolls.coerceAtLeast(0)).takeIf { it.isNotEmpty() }?.average()?.toFloat() ?: 0f

    /** The spread in dB between the loudest and quietest settling poll (0 when there are none). */
    fun noiseSpread(settledPolls: Int, peaks: List<Float>): Double {
        val settling = peaks.take(settledPolls.coerceAtLeast(0)).map { toDb(it) }
        if (settling.isEmpty()) return 0.0
        return settling.max() - settling.min()
    }
}
