package app.romaji

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Cheonjiin (천지인) Korean input: taps of ㆍ, ㅡ and ㅣ are combined into vowels and
 * repeated consonant keys cycle through their variants. Syllable composition is done
 * by [HangulComposer].
 */
@Serializable
data class CheonjiinTransliterator(
    override val id: String = "hangul-cheonjiin",
    private val label: String = "Hangul Cheonjiin",
    override val toRead: Int = 3
) : CharMapRule {

    /**
     * Not serialized, so a deserialized instance gets a fresh composer and no cycle state.
     */
    @Transient
    private val hangul = HangulComposer()

    // Time source in milliseconds for the consonant cycle window.
    @Transient
    private var clock: () -> Long = { System.currentTimeMillis() }
    /**
     * The last toRead characters this instance produced. Rules apply only while the text before
     * the cursor still ends with them.
     */
    @Transient
    private var lastTail: String? = null
    @Transient
    private var lastAt: Long = 0

    /**
     * Returns how many characters before the cursor to delete and what to insert in their place.
     */
    override fun apply(beforeCursor: String, input: String): Pair<Int, String> {
        val now = clock()
        // State is copied to locals first because both fields are overwritten at the end of this
        // call.
        val lastAt = this.lastAt
        val lastTail = this.lastTail
        // Rules only apply while the text still ends with what this transliterator produced last.
        val cycleAllowed = lastTail != null && !beforeCursor.isEmpty() &&
            beforeCursor.endsWith(lastTail, ignoreCase = false)
        // Empty input gives null, and the call goes straight to the composer.
        val last = input.lastOrNull()

        var (del, inserted) = if (last != null && cycleAllowed) {
            val prefix = beforeCursor.last()
            // Rule key: the jamo before the cursor followed by the pressed key.
            val orbitKey = "${hangul.lastJamo(prefix)}$last"
            // No rule for this pair means the key is composed as ordinary input.
            val cycle = RULES[orbitKey]
            // A timed-out consonant cycle is treated as a new, independent input.
            if (cycle != null && (!cycle.cycle || now - lastAt <= CYCLE_WINDOW_MS)) {
                // The text without the jamo that the rule replaces
                val base = hangul.dropLastJamo(beforeCursor)
                var composed = base

                // Feed the rule's result through the composer one jamo at a time.
                for (ch in cycle.result) {
                    // next.first characters are removed from the end of composed and next.second
                    // is appended.
                    val next = hangul.transliterate(composed, ch.toString())
                    composed = composed.dropLast(next.first) + next.second
                }
                // Only replace what follows the common prefix of the old and the new text.
                var commonIndex = 0
                // Example: old "abc" and new "abXY" share 2 characters, so 1 is deleted and "XY"
                // is inserted.
                while (commonIndex < beforeCursor.length && 
                       commonIndex < composed.length && 
                       beforeCursor[commonIndex].equals(composed[commonIndex], ignoreCase = false)) {
                    commonIndex++
                }

                // We must not split a surrogate pair!
                val splitIndex = if (beforeCursor.hasSurrogatePairAt(commonIndex - 1) || composed.hasSurrogatePairAt(commonIndex - 1)) {
                    commonIndex - 1
                } else {
                    commonIndex
                }

                // Equals beforeCursor.length - splitIndex.
                val delta = beforeCursor.subSequence(splitIndex, beforeCursor.length).length
                val insert = composed.substring(splitIndex)
                delta to insert
            } else {
                hangul.transliterate(beforeCursor, input)
            }
        } else {
            hangul.transliterate(beforeCursor, input)
        }

        val delAt = del
        // The text as it will read after this edit. Its tail is what the next call must find
        // before the cursor.
        val echo = beforeCursor.dropLast(delAt) + inserted
        this.lastTail = echo.takeLast(toRead)
        // Updated on every call, even with no rule applied, so the cycle window counts from the
        // previous keystroke.
        this.lastAt = now

        return del to inserted
    }

    override fun mapChar(ch: Char): String = hangul.mapChar(ch)

    companion object {
        /** Max gap between taps for a consonant cycle to keep cycling vs. start fresh. */
        private const val CYCLE_WINDOW_MS = 2000L

        /**
         * Key is the jamo before the cursor followed by the pressed key.
         * Value is the replacement and whether it only applies within [CYCLE_WINDOW_MS].
         */
        private val RULES: Map<String, TransformResult> = buildMap<String, TransformResult> {
            // Vowel rules are not timed and apply whatever the gap between taps.
            fun addRule(prefix: String, newKey: String, output: String) = put(prefix + newKey, TransformResult(output, false))

            // Vowels built from ㆍ, ㅡ and ㅣ
            addRule("\u3163", "\u318d", "\u314f")    // ㅣ + ㆍ → ㅏ
            addRule("\u314f", "\u318d", "\u3151")    // ㅏ + ㆍ → ㅑ
            addRule("\u314f", "\u3163", "\u3150")    // ㅏ + ㅣ → ㅐ
            addRule("\u3151", "\u318d", "\u314f")    // ㅑ + ㆍ → ㅏ
            addRule("\u3151", "\u3163", "\u3152")    // ㅑ + ㅣ → ㅒ
            addRule("\u318d", "\u3163", "\u3153")    // ㆍ + ㅣ → ㅓ
            addRule("\u3153", "\u3163", "\u3154")    // ㅓ + ㅣ → ㅔ
            // ㆍ followed by ㆍ gives U+11A2, which the rules below build on. Another ㆍ turns it
            // back into ㆍ.
            addRule("\u318d", "\u318d", "\u11a2")    // ㆍ + ㆍ → ᆢ
            addRule("\u11a2", "\u3163", "\u3155")    // ᆢ + ㅣ → ㅕ
            addRule("\u11a2", "\u318d", "\u318d")    // ᆢ + ㆍ → ㆍ
            addRule("\u3155", "\u3163", "\u3156")    // ㅕ + ㅣ → ㅖ
            addRule("\u318d", "\u3161", "\u3157")    // ㆍ + ㅡ → ㅗ
            addRule("\u11a2", "\u3161", "\u315b")    // ᆢ + ㅡ → ㅛ
            addRule("\u3161", "\u318d", "\u315c")    // ㅡ + ㆍ → ㅜ
            addRule("\u315c", "\u318d", "\u3160")    // ㅜ + ㆍ → ㅠ
            // A two-jamo result is fed to the composer one jamo at a time by the loop in
            // transliterate.
            addRule("\u3160", "\u3163", "\u315c\u3153")    // ㅠ + ㅣ → ㅜㅓ
            addRule("\u3160", "\u318d", "\u315c")    // ㅠ + ㆍ → ㅜ
            
            // Timed cycles: the current variant followed by the group's key gives the next variant.
            fun addCycle(p: String, t: List<String>) {
                // Each variant maps to the next one and the last wraps to the first. For the ㄱ
                // group: ㄱㄱ→ㅋ, ㅋㄱ→ㄲ, ㄲㄱ→ㄱ.
                for (i in t.indices) {
                    val next = t[(i + 1) % t.size]
                    put(t[i] + p, TransformResult(next, true))
                }
            }

            // Consonant keys
            addCycle("ㄱ", listOf("ㄱ", "ㅋ", "ㄲ"))
            // A two-variant group just alternates: ㄴ→ㄹ→ㄴ.
            addCycle("ㄴ", listOf("ㄴ", "ㄹ"))
            addCycle("ㄷ", listOf("ㄷ", "ㅌ", "ㄸ"))
            addCycle("ㅂ", listOf("ㅂ", "ㅍ", "ㅃ"))
            addCycle("ㅅ", listOf("ㅅ", "ㅎ", "ㅆ"))
            addCycle("ㅈ", listOf("ㅈ", "ㅊ", "ㅉ"))
            addCycle("ㅇ", listOf("ㅇ", "ㅁ"))
        }

        // True only if index and index + 1 are in range and form a high/low surrogate pair.
        // Negative indexes give false.
        private fun CharSequence.hasSurrogatePairAt(index: Int): Boolean =
            index in 0..length - 2 && this[index].isHighSurrogate() && this[index + 1].isLowSurrogate()
    }
}
