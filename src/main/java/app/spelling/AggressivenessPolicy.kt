package app.spelling

import app.autocorrect.AutocommitLevel

/**
 * Moves the autocommit level one step at a time by the revert rate (reverts per 100
 * corrections) of a window, within the bounds of [Thresholds].
 */
object AggressivenessPolicy {

    @JvmStatic
    fun nextAggressiveness(
        current: AutocommitLevel,
        corrections: Int,
        reverts: Int,
        thresholds: Thresholds,
    ): AutocommitLevel {
        if (corrections <= 0) return current
        val rate = reverts * 100.0 / corrections
        return when (current) {
            AutocommitLevel.AGGRESSIVE ->
                if (corrections >= thresholds.minCorrectionsToLeaveALevel && rate > thresholds.aggressiveExitAbove) {
                    AutocommitLevel.NORMAL
                } else current
            AutocommitLevel.CONSERVATIVE ->
                if (corrections >= thresholds.minCorrectionsToLeaveALevel && rate < thresholds.conservativeExitBelow) {
                    AutocommitLevel.NORMAL
                } else current
            AutocommitLevel.NORMAL -> when {
                corrections >= thresholds.minCorrectionsForConservative && rate > thresholds.conservativeAbove ->
                    AutocommitLevel.CONSERVATIVE
                corrections >= thresholds.minCorrectionsForAggressive && rate < thresholds.aggressiveBelow ->
                    AutocommitLevel.AGGRESSIVE
                else -> current
            }
        }
    }
}
