/*
 * Wraps one EditorContent; as a data class, two instances are equal when their contents are equal.
 */
package editor

internal data class Expected(
	val content: EditorContent
)
