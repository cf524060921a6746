/*
 * Rewrites Korean syllables as the jamo keys typed to produce them, splitting compound vowels and
 * finals into their two keys. Characters outside that set pass through unchanged.
 */
package app.correction

/**
 * Decomposes composed Korean syllables into keyboard-layout jamo (2-set Dubeolsik).
 */
object HangulJamoTransliterator : KeyTransform {

    private const val INITIAL = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"
    private val MEDIAL  = arrayOf("ㅏ","ㅐ","ㅑ","ㅒ","ㅓ","ㅔ","ㅕ","ㅖ","ㅗ","ㅗㅏ","ㅗㅐ","ㅗㅣ","ㅛ","ㅜ","ㅜㅓ","ㅜㅔ","ㅜㅣ","ㅠ","ㅡ","ㅡㅣ","ㅣ")
    private val FINAL   = arrayOf("","ㄱ","ㄲ","ㄱㅅ","ㄴ","ㄴㅈ","ㄴㅎ","ㄷ","ㄹ","ㄹㄱ","ㄹㅁ","ㄹㅂ","ㄹㅅ","ㄹㅌ","ㄹㅍ","ㄹㅎ","ㅁ","ㅂ","ㅂㅅ","ㅅ","ㅆ","ㅇ","ㅈ","ㅊ","ㅋ","ㅌ","ㅍ","ㅎ")

    // Maps each standalone compound jamo to its two-key decomposition.
    private val LONE_COMPOUND: Map<Char, String> = buildMap {
        // These strings line up index by index with MEDIAL and FINAL. The NUL slot pairs with the
        // empty final, so it is never added.
        val medialChars = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ"
        val finalChars  = "\u0000ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ"
        for (i in MEDIAL.indices) if (MEDIAL[i].length == 2) put(medialChars[i], MEDIAL[i])
        for (i in FINAL.indices)  if (FINAL[i].length == 2)  put(finalChars[i], FINAL[i])
    }

    override fun transform(word: String): String {
        // A string with nothing to split is returned as the same instance.
        if (word.none { it.code in 0xAC00..0xD7A3 || it in LONE_COMPOUND }) return word
        val sb = StringBuilder(word.length * 3)
        for (ch in word) {
            val code = ch.code
            if (code in 0xAC00..0xD7A3) {
                val off = code - 0xAC00
                // A syllable's offset is initial*588 + medial*28 + final. For example, 한 has
                // offset 10588 and yields ㅎ, ㅏ, ㄴ.
                sb.append(INITIAL[off / (21 * 28)])
                sb.append(MEDIAL[(off / 28) % 21])
                sb.append(FINAL[off % 28])
            } else {
                sb.append(LONE_COMPOUND[ch] ?: ch.toString())
            }
        }
        return sb.toString()
    }
}
