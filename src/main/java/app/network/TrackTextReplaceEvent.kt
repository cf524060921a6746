/*
 * Describes one text-replacement event keyed by uuid; isReplaced defaults to true and the outcome
 * fields default to null.
 */
package app.network

data class TrackTextReplaceEvent(
    val uuid: String,
    val isReplaced: Boolean = true,
    val timeToReplace: Long?,
    val replacedAt: Long?,
    val accepted_variant_index: Int? = null,
    val deletedFraction: Double? = null,
    val rejectReason: String? = null,
    val wordsAdded: Int? = null,
    val finalText: String? = null,
)
