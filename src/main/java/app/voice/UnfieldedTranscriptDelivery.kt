package app.voice

/**
 * A spoken transcript's way onward when no field was recorded when
 * recording started: the text is handed to [onResult] for insertion.
 */
internal class UnfieldedTranscriptDelivery(
    private val onResult: (String) -> Unit,
    private val text: String,
) {
    /**
     * This always returns true. With no recorded field there is nothing to compare, so even a
     * blank text goes to onResult.
     */
    fun run(): Boolean {
        Kc.e_2.a.r("VoiceLifecycle")
        Kc.e_2.a.i("transcript landed with no field recorded: inserting")
        onResult(text)
        return true
    }
}
