/*
 * Holds an end index and a syllable character, plus split and joined strings, either of which may
 * be null.
 */
package editor

internal data class LiveHangulSyllable(
	val end: Int,
	val syllable: Char,
	val split: String?,
	val joined: String?
)
