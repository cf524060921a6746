package app.voice

import timber.log.Timber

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
        Timber.tag("VoiceLifecycle")
        Timber.i("transcript landed with no field recorded: inserting")
        onResult(text)
        return true
    }
}
