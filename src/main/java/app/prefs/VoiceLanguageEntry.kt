package app.prefs

import app.voice.VoiceLanguage

/**
 * One row of the voice language list.
 */
data class VoiceLanguageEntry(
    /** null means no section header above this language */
    val header: String?,
    val sectionKey: String,
    val language: VoiceLanguage,
) {
    /** Key of the form "sectionKey/isoCode". */
    val keyPath: String get() = "$sectionKey/${language.isoCode}"
}
