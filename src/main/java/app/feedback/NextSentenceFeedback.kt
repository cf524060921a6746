package app.feedback

import app.network.ApiRepository
import app.network.TrackTextReplaceEvent
import tracking.TrackedGeneration

/** Tells the backend that the next-sentence suggestion of [generation] was accepted; nothing is sent without one. */
fun ApiRepository.markAccepted(generation: TrackedGeneration?) {
    val tracked = generation ?: return
    val now = System.currentTimeMillis()
    trackTextReplaceEvent(
        TrackTextReplaceEvent(uuid = tracked.trackingId, timeToReplace = now - tracked.responseReceivedTime, replacedAt = now)
    )
}

/**
 * Reports what became of an accepted suggestion a while later: [outcome] is "kept", "edited", "deleted" or
 * "context_changed"; a deleted suggestion counts as not kept.
 */
fun ApiRepository.reportVerdict(
    generation: TrackedGeneration?,
    outcome: String,
    deletedFraction: Double?,
    wordsAdded: Int?,
    editedText: String?,
) {
    val tracked = generation ?: return
    trackTextReplaceEvent(
        TrackTextReplaceEvent(
            uuid = tracked.trackingId,
            isReplaced = outcome != "deleted",
            timeToReplace = null,
            replacedAt = null,
            deletedFraction = deletedFraction,
            rejectReason = outcome,
            wordsAdded = wordsAdded,
            finalText = editedText,
        )
    )
}
