package app.voice

/** The field the keyboard's input was last bound to, and when (elapsed realtime). */
data class InputBinding(val field: VoiceField?, val atMs: Long)
