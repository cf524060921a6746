package app.nextsentence

import tracking.TrackedGeneration

/**
 * Pending next-sentence acceptance verdict.
 */
data class PendingVerdict(
    val tracked: TrackedGeneration?,
    val textBeforeCommit: String?,
    val suggestion: String,
    val acceptedAt: Long,
)
