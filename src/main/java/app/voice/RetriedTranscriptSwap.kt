package app.voice

/** Replacement [text] for the transcript span from [start] to [end] after a retry. */
internal data class RetriedTranscriptSwap(
    val start: Int,
    val end: Int,
    val text: String,
)
