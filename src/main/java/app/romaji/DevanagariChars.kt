/*
 * Same scheme as the Bengali rule, for Devanagari: a vowel-to-sign table and a consonant test feed
 * a NuktaSignRule, and apply only forwards to it.
 */
package app.romaji

import kotlinx.serialization.Serializable

@Serializable
internal object DevanagariChars : ScriptRule {

    override fun apply(buffer: String, newChar: String): Pair<Int, String> =
        keys.processSyllable(buffer, newChar)

    fun lookupSign(unicode: String): String? = VOWEL_SIGNS[unicode]

    /**
     * Two ranges plus 0x979; for example 0x95F passes and 0x960 does not.
     */
    private fun isConsonant(c: Char): Boolean {
        val cp = c.code
        return cp in 0x915..0x939 || cp in 0x958..0x95F || cp == 0x979
    }

    private val keys: NuktaSignRule
    private val VOWEL_SIGNS: Map<String, String>
    override val id: String
    override val toRead: Int

    init {
        // Two letters, 'ऍ' and 'ॲ', share one sign, so the table cannot be inverted without loss.
        VOWEL_SIGNS = mapOf(
            "अ" to "",
            "आ" to "ा",
            "इ" to "ि",
            "ई" to "ी",
            "उ" to "ु",
            "ऊ" to "ू",
            "ए" to "े",
            "ऐ" to "ै",
            "ओ" to "ो",
            "औ" to "ौ",
            "ऋ" to "ृ",
            "ऍ" to "ॅ",
            "ऑ" to "ॉ",
            "ॲ" to "ॅ",
            "ॠ" to "ॄ",
            "ऌ" to "ॢ",
            "ॡ" to "ॣ",
        )
        keys = NuktaSignRule(::lookupSign, '़', ::isConsonant)
        id = "devanagari-vowel-signs"
        toRead = 2
    }
}
