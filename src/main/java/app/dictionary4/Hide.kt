/*
 * Value pairing a generation number with two word sets and an optional spelling.
 */
package app.dictionary4

data class Hide(
    val generation: Long,
    val surfaces: Set<String>,
    val spelling: String?,
    val userOnly: Set<String>,
)
