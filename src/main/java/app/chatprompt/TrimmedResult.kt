package app.chatprompt

/** Answer text recovered from the model output with the surrounding lines removed. */
data class TrimmedResult(val text: String) : ReplyOutcome {
    /**
     * Overrides the data-class default so the printed name reads Trimmed, not TrimmedResult.
     */
    override fun toString(): String = "Trimmed(text=$text)"
}
