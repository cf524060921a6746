/*
 * Holds suggestions with their request time, glide and session-start flags.
 */
package app.spelling

internal data class Snapshot(
    val requestedAt: Long,
    val suggestions: List<Any?>,
    val glideWords: Boolean,
    val sessionStart: Boolean
)
