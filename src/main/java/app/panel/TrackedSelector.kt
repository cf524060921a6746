package app.panel

import tracking.TrackedGeneration

/**
 * Predicate over kept outcomes. An outcome matches when its tracked generation equals [tracked],
 * and null matches null.
 */
internal class TrackedSelector(
    private val tracked: TrackedGeneration?,
    private val mode: Int
) : (TranslateOutcome) -> Boolean {
    override fun invoke(kept: TranslateOutcome): Boolean {
        // every mode matches kept outcomes by their tracked generation
        return when(mode) {
            0 -> { kept.tracked == tracked }
            else -> { kept.tracked == tracked }
        }
    }
}
