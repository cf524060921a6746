package app.voice

/**
 * Suspend function runner for field checking.
 */
class NoFieldChecker(
    private val text: String,
) {
    /**
     * The result is always false. Only non-blank text is reported as lost.
     */
    suspend fun check(): Boolean {
        if (text.isNotBlank()) reportHeldTranscriptLost("no_field")
        return false
    }
}
