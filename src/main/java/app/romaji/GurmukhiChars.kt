/*
 * Gurmukhi version of the vowel-sign rule: a ten-entry table and a consonant test drive a
 * NuktaSignRule, and apply only forwards to it.
 */
package app.romaji

import kotlinx.serialization.Serializable

@Serializable
internal object GurmukhiChars : ScriptRule {

    private val keys: NuktaSignRule
    private val VOWEL_SIGNS: Map<String, String>
    override val id: String
    override val toRead: Int

    init {
        VOWEL_SIGNS = mapOf(
            "ਅ" to "",
            "ਆ" to "ਾ",
            "ਇ" to "ਿ",
            "ਈ" to "ੀ",
            "ਉ" to "ੁ",
            "ਊ" to "ੂ",
            "ਏ" to "ੇ",
            "ਐ" to "ੈ",
            "ਓ" to "ੋ",
            "ਔ" to "ੌ",
        )
        keys = NuktaSignRule(::lookupSign, '਼', ::isConsonant)
        id = "gurmukhi-vowel-signs"
        toRead = 2
    }

    /**
     * Returns null for anything outside the ten keys.
     */
    fun lookupSign(unicode: String): String? = VOWEL_SIGNS[unicode]

    /**
     * One range plus five single code points; 0x0A5D lies between 0x0A5C and 0x0A5E but returns
     * false.
     */
    private fun isConsonant(c: Char): Boolean {
        val cp = c.code
        return cp in 0x0A15..0x0A39 || cp == 0x0A59 || cp == 0x0A5A || cp == 0x0A5B || cp == 0x0A5C || cp == 0x0A5E
    }

    override fun apply(buffer: String, newChar: String): Pair<Int, String> =
        keys.processSyllable(buffer, newChar)
}
