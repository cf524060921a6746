/*
 * A picker row; key joins section and ISO code, e.g. "top/en".
 */
package app.voice

internal data class VoiceLanguageRow(
    val header: String?,
    val sectionKey: String?,
    val language: VoiceLanguage,
) {
    val key: String get() = "$sectionKey/${language.isoCode}"
}
