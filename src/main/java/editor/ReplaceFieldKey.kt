package editor

/**
 * Identity of one focused editor for replace-concurrency checks.
 *
 * The session is part of the key, so a new session in the same package and field
 * gives a different key.
 */
data class ReplaceFieldKey(
    private val session: Int,
    private val packageName: String?,
    private val fieldId: Int,
)
