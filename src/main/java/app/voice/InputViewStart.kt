package app.voice

/** The field an input view started on, with the time it started in milliseconds. */
data class InputViewStart(val field: VoiceField, val atMs: Long)
