/*
 * Describes one voice language, with a base code derived from its ISO code.
 */
package app.voice

data class VoiceLanguage(
    val displayName:      String,
    val isoCode:          String,
    val flag:             String,
    val primaryCountries: List<String> = emptyList(),
    val alsoSpokenIn:     List<String> = emptyList(),
) {
    /**
     * "pt-BR" gives "pt", and a code with no hyphen is returned whole.
     */
    val baseLanguage: String
        get() = isoCode.substringBefore('-')
}
