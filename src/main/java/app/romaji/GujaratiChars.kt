/*
 * Gujarati vowel-to-sign rule that, unlike the other scripts, intercepts the two-character inputs
 * listed in MARKS. After a vowel letter or vowel sign it emits the bare mark without deleting
 * anything. Every other input goes through the NuktaSignRule as in the other scripts.
 */
package app.romaji

import kotlinx.serialization.Serializable

@Serializable
internal object GujaratiChars : ScriptRule {

    private val keys: NuktaSignRule
    private val VOWEL_SIGNS: Map<String, String>
    private val MARKS: Map<String, String>
    private val VOWEL_LETTERS: Set<Char>
    private val VOWEL_SIGN_CHARS: Set<Char>
    override val id: String
    override val toRead: Int

    init {
        VOWEL_SIGNS = mapOf(
            "અ" to "",
            "આ" to "ા",
            "ઇ" to "િ",
            "ઈ" to "ી",
            "ઉ" to "ુ",
            "ઊ" to "ૂ",
            "એ" to "ે",
            "ઐ" to "ૈ",
            "ઓ" to "ો",
            "ઔ" to "ૌ",
            "અં" to "ં",
            "અઃ" to "ઃ",
            "ઋ" to "ૃ",
            "ઍ" to "ૅ",
            "ઑ" to "ૉ",
            "ૠ" to "ૄ",
            "ઌ" to "ૢ",
            "ૡ" to "ૣ",
        )
        // Keys equal the 'અં' and 'અઃ' entries of VOWEL_SIGNS, so lookupSign returns the same
        // marks for them.
        MARKS = mapOf(
            "\u0A85\u0A82" to "ં",
            "\u0A85\u0A83" to "ઃ",
        )
        VOWEL_LETTERS = (('\u0A85'..'\u0A94') + listOf('ૠ', 'ૡ')).toSet()
        VOWEL_SIGN_CHARS = (('\u0ABE'..'\u0ACC') + listOf('ૢ', 'ૣ')).toSet()
        keys = NuktaSignRule(::lookupSign, '઼', ::isConsonant)
        id = "gujarati-vowel-signs"
        toRead = 2
    }

    fun lookupSign(unicode: String): String? = VOWEL_SIGNS[unicode]

    private fun isConsonant(c: Char): Boolean {
        val cp = c.code
        return cp in 0x0A95..0x0AB9 || cp == 0x0AF9
    }

    override fun apply(buffer: String, newChar: String): Pair<Int, String> {
        val vowelMark = MARKS[newChar]
        if (vowelMark != null) {
            // An empty buffer gives null here and falls through to the ordinary path.
            val last = buffer.lastOrNull()
            if (last != null && (last in VOWEL_SIGN_CHARS || last in VOWEL_LETTERS)) {
                // Its return value is ignored, and only the mark is returned with 0 characters
                // deleted; for example a buffer ending in 'ા' with newChar 'અં' gives (0, 'ં').
                keys.processSyllable(buffer, "")
                return Pair(0, vowelMark)
            }
        }
        return keys.processSyllable(buffer, newChar)
    }
}
