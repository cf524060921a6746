/*
 * Predicate that keeps outcomes whose tracked generation equals this one; two nulls also match.
 */
package app.panel

import tracking.TrackedGeneration

internal class TrackedFilter(private val tracked: TrackedGeneration?) : (TranslateOutcome) -> Boolean {
    override fun invoke(kept: TranslateOutcome): Boolean {
        return kept.tracked == tracked
    }
}
