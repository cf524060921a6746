/*
 * Holds suggestions with their request time and a setting-predating flag.
 */
package app.spelling

internal data class Computed(
    val requestedAt: Long,
    val suggestions: List<Any?>,
    val predatesSetting: Boolean
)
