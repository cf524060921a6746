package app.voice

/** A dictation that could not be typed into its field and is held for later delivery. */
data class HeldTranscript(
    val field: VoiceField,
    val text: String,
    val atMs: Long,
    val screen: String?,
    /** Input epoch and unbind count at hold time; compared by [isSameInputSession]. */
    val stayedEpoch: Int?,
    val stayedUnbinds: Int,
    /** Selects which input epoch [isSameInputSession] compares against. */
    val stayedUnpinned: Boolean,
)
