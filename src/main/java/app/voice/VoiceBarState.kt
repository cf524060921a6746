package app.voice

/** What the voice typing bar shows: the recorder, the transcribing loader, the inserted result or an error. */
enum class VoiceBarState {
    RECORDING,
    LOADING,
    RESULT,
    ERROR,
}
