/*
 * Pairs the textAfter and inserted strings as one value; equality compares both strings field by
 * field.
 */
package editor

internal data class Glide(
	val textAfter: String,
	val inserted: String
)
