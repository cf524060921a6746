package app.correction

/**
 * Malayalam (U+0D00–U+0D7F) script rules for the corrector: mark classes, word
 * well-formedness and ending scores.
 */
class MalayalamScript internal constructor(
    private val blockStart: Int,
    private val vowelSigns: List<IntRange>,
    private val finalSigns: List<IntRange>,
    private val virama: Int,
    private val nukta: Int,
    private val chillu: IntRange?,
    private val endingChillu: Double,
    private val endingVirama: Double,
    val typoPenalty: Double,
    val typoGate: Double,
    val typoMinLength: Int,
) {
    fun isMember(code: Int, flag: Int): Boolean {
        val off = code - blockStart
        // Code points inside the 0x80-wide block use the bit table; for example 0x0D3E is offset
        // 0x3E with F_VOWEL set.
        if (off in flags.indices) return flags[off].toInt() and flag != 0
        // Any flag other than F_VOWEL is looked up in finalSigns.
        val ranges = if (flag == F_VOWEL) vowelSigns else finalSigns
        return ranges.any { code in it }
    }
    fun isVowelSign(code: Int): Boolean = isMember(code, F_VOWEL)

    fun isFinalSign(code: Int): Boolean = isMember(code, F_FINAL)

    /** A vowel sign, a final sign or the virama. */
    fun isMarkOrVirama(code: Int): Boolean = isVowelSign(code) || isFinalSign(code) || code == virama

    /**
     * Score for how [token] ends: a chillu letter scores [endingChillu], a bare virama
     * [endingVirama], anything else 0.
     */
    fun endingScore(token: String): Double {
        // token must be non-empty; last() throws on an empty string.
        val code = token.last().code
        return when {
            chillu != null && code in chillu -> endingChillu
            code == virama -> endingVirama
            else -> 0.0
        }
    }

    fun isWellFormed(token: String): Boolean {
        // An empty token is never well-formed, and neither is one that starts with a mark or
        // virama.
        if (token.isEmpty()) return false
        val first = token[0].code
        if (isMarkOrVirama(first)) return false
        // A nukta of 0 means there is none, which turns off every nukta rule; MALAYALAM uses 0.
        if (nukta != 0 && first == nukta) return false
        for (i in 1..token.lastIndex) {
            val prev = token[i - 1].code
            val cur = token[i].code
            // two marks in a row only as a vowel sign followed by a final sign
            if (isMarkOrVirama(prev) && isMarkOrVirama(cur)
                && !(isVowelSign(prev) && isFinalSign(cur))) return false
            // a nukta may not follow a mark or another nukta
            if (nukta != 0 && cur == nukta && (isMarkOrVirama(prev) || prev == nukta)) return false
            // an independent vowel letter takes no vowel sign, virama or nukta
            if (prev in blockStart + 5..blockStart + 20) {
                if (isVowelSign(cur) || cur == virama) return false
                if (nukta != 0 && cur == nukta) return false
            }
        }
        return true
    }

    // Membership bits for code points inside the block; code points outside it are
    // checked against the ranges directly.
    private val flags = ByteArray(0x80).also { bits ->
        for (range in vowelSigns) for (code in range) {
            val off = code - blockStart
            if (off in bits.indices) bits[off] = (bits[off].toInt() or F_VOWEL).toByte()
        }
        for (range in finalSigns) for (code in range) {
            val off = code - blockStart
            if (off in bits.indices) bits[off] = (bits[off].toInt() or F_FINAL).toByte()
        }
    }

    companion object {
        /**
         * Separate bits, so one code point can be both a vowel sign and a final sign.
         */
        private const val F_VOWEL = 1
        private const val F_FINAL = 2

        val MALAYALAM = MalayalamScript(
            blockStart = 0xD00,
            vowelSigns = listOf(
                0x0D3E..0x0D44, 0x0D46..0x0D48, 0x0D4A..0x0D4C, 0x0D57..0x0D57, 0x0D62..0x0D63,
            ),
            finalSigns = listOf(0x0D02..0x0D03),
            virama = 0x0D4D,
            nukta = 0,
            chillu = 0x0D7A..0x0D7F,
            endingChillu = 4.0,
            endingVirama = 1.0,
            typoPenalty = 14.0,
            typoGate = -4.0,
            typoMinLength = 4,
        )
    }
}
