package app.voice

/**
 * What a recording started in: the app's package, the field, the screen and the surrounding text.
 * Each part may be null.
 */
data class RecordingOrigin(
    val packageName: String?,
    val field: VoiceField?,
    val screen: String?,
    val text: TextAround?,
)
