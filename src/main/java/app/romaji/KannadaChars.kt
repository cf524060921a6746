package app.romaji

import kotlinx.serialization.Serializable

// Kannada vowel signs: an independent vowel typed after a consonant becomes its dependent sign.
@Serializable
object KannadaChars : ScriptRule {
    override val id: String = "kannada-vowel-signs"
    override val toRead: Int = 2

    /**
     * The lambda reads VOWEL_SIGNS only when called, so the map being assigned after this line
     * does not matter at construction.
     */
    private val keys = NuktaSignRule({ VOWEL_SIGNS[it] }, '\u0CBC', ::isConsonant)

    // Independent vowel -> dependent vowel sign (the inherent vowel maps to the virama).
    private val VOWEL_SIGNS: Map<String, String> = mapOf(
        "\u0C85" to "\u0CCD",
        "\u0C86" to "\u0CBE",
        "\u0C87" to "\u0CBF",
        "\u0C88" to "\u0CC0",
        "\u0C89" to "\u0CC1",
        "\u0C8A" to "\u0CC2",
        "\u0C8B" to "\u0CC3",
        "\u0C8E" to "\u0CC6",
        "\u0C8F" to "\u0CC7",
        "\u0C90" to "\u0CC8",
        "\u0C92" to "\u0CCA",
        "\u0C93" to "\u0CCB",
        "\u0C94" to "\u0CCC",
        "\u0CE0" to "\u0CC4",
        "\u0C8C" to "\u0CE2",
        "\u0CE1" to "\u0CE3",
    )

    override fun apply(accum: String, it: String): Pair<Int, String> = keys.processSyllable(accum, it)

    /**
     * Inclusive range, U+0C95 through U+0CB9.
     */
    private fun isConsonant(c: Char): Boolean = c in '\u0C95'..'\u0CB9'
}
