/*
 * Groups voice languages under a title, which may be null.
 */
package app.voice

data class VoiceLanguageSection(
    val title: String?,
    val languages: List<VoiceLanguage>,
)
