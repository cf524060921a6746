package app.romaji

import kotlinx.serialization.Serializable

@Serializable
internal object BengaliChars : ScriptRule {
    private val keys: NuktaSignRule
    private val VOWEL_SIGNS: Map<String, String>
    override val id: String
    override val toRead: Int

    init {
        id = "bengali-vowel-signs"
        toRead = 2
        keys = NuktaSignRule(::lookupSign, '\u09BC', ::isConsonant)
        VOWEL_SIGNS = mapOf(
            "অ" to "",
            "আ" to "া",
            "ই" to "ি",
            "ঈ" to "ী",
            "উ" to "ু",
            "ঊ" to "ূ",
            "এ" to "ে",
            "ঐ" to "ৈ",
            "ও" to "ো",
            "ঔ" to "ৌ",
            "ঋ" to "ৃ",
            "ৠ" to "ৄ",
            "ঌ" to "ৢ",
            "ৡ" to "ৣ",
        )
    }

    /**
     * Yields null for keys outside the table, unlike the first entry, whose sign is an empty
     * string.
     */
    fun lookupSign(unicode: String): String? = VOWEL_SIGNS[unicode]

    /**
     * Accepts two ranges and two single code points; 0x9B9 passes, 0x9BA does not.
     */
    private fun isConsonant(c: Char): Boolean {
        val cp = c.code
        return cp in 0x995..0x9B9 || cp in 0x9DC..0x9DF || cp == 0x9F0 || cp == 0x9F1
    }

    override fun apply(buffer: String, newChar: String): Pair<Int, String> =
        keys.processSyllable(buffer, newChar)
}
