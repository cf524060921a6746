package app.romaji

object JoinerCheck {
    // Script block of each supported language.
    private val SCRIPTS: Map<String, CharRange> = mapOf(
        "bn" to ('\u0980'..'\u09FF'),
        "gu" to ('\u0A80'..'\u0AFF'),
        "kn" to ('\u0C80'..'\u0CFF'),
        "te" to ('\u0C00'..'\u0C7F'),
        "pa" to ('\u0A00'..'\u0A7F'),
        "ne" to ('\u0900'..'\u097F'),
        "mr" to ('\u0900'..'\u097F'),
        "si" to ('\u0D80'..'\u0DFF'),
        "sa" to ('\u0900'..'\u097F'),
        "km" to ('\u1780'..'\u17FF'),
        "my" to ('\u1000'..'\u109F'),
        "hi" to ('\u0900'..'\u097F'),
        "ta" to ('\u0B80'..'\u0BFF'),
        "ml" to ('\u0D00'..'\u0D7F'),
        "th" to ('\u0E00'..'\u0E7F'),
    )

    // Composers for which the check is skipped.
    private val CLUSTER_DELETE_COMPOSERS = setOf("tamil-phonetic")

    // Returns how many trailing chars of `accum` belong together (3 for a Sinhala
    // virama + ZWJ + consonant, 2 for a Myanmar sign after ZWSP, otherwise 1),
    // or 0 when the check does not apply or the text does not end in the script.
    fun validateCluster(
        accum: String,
        lang: String,
        composerId: String,
        targetScript: String,
    ): Int {
        // Languages without a script block get 0; ne, mr, sa and hi all share the Devanagari
        // block.
        val range = SCRIPTS[lang] ?: return 0
        if (composerId.startsWith("transliteration")) return 0
        if (composerId in CLUSTER_DELETE_COMPOSERS) return 0
        if (targetScript.equals("Latn", ignoreCase = true)) return 0

        // Empty text never forms a cluster.
        val joiner = accum.lastOrNull() ?: return 0

        if (lang == "si" && joiner == '\u200D') {
            // Sinhala ZWJ must follow the virama
            if (accum.getOrNull(accum.length - 2) != '\u0DCA') return 0
        } else if (joiner == '\u200C' || joiner == '\u200D') {
            // ZWNJ/ZWJ: the char it joins must be in the script
            val prev = accum.getOrNull(accum.length - 2) ?: return 0
            if (prev !in range) return 0
        } else if (joiner !in range) {
            return 0
        }

        val length = accum.length
        // Sinhala conjunct: virama + ZWJ + consonant
        if (lang == "si" && length >= 3 && accum[length - 2] == '\u200D' && accum[length - 3] == '\u0DCA') {
            val tail = accum[length - 1]
            // Only tails U+0D9A through U+0DC6 make a three-char conjunct; any other tail falls
            // through to 1.
            if ('\u0D9A' <= tail && tail < '\u0DC7') return 3
        }
        // Myanmar: ZWSP followed by a pre-base sign
        if (lang == "my" && length >= 2 && accum[length - 1] in "\u1031\u103C" && accum[length - 2] == '\u200B') {
            // Both signs lie in the Myanmar block, so they already passed the script check above.
            return 2
        }
        // Text ending in a lone ZWNJ or ZWJ that passed the checks above also counts as 1.
        return 1
    }
}
