package app.locale

/**
 * Indic text normalizer.
 *
 *   - Precomposed nukta consonants (Devanagari, Bengali, Gurmukhi, Oriya) are split into base + nukta
 *   - Two-part vowel signs (Bengali, Malayalam) are composed into one code point
 *   - Malayalam consonant + virama + ZWJ becomes the atomic chillu
 *   - Malayalam AU sign (U+0D4C) becomes the AU length mark (U+0D57)
 *   - U+200D/U+200C are dropped when adjacent to Malayalam characters
 *   - Chillu N followed by RRA is expanded to NA + virama + RRA
 */
object IndicTextNormalizer {

    /** Malayalam consonants that have an atomic chillu form. */
    private var nuktaShouldMap: (Char) -> Boolean =
        { ch -> ch == '\u0D15' || ch == '\u0D23' || ch == '\u0D28' || ch == '\u0D30' || ch == '\u0D32' || ch == '\u0D33' }

    /** Consonant→chillu codepoint map for composing atomic chillu. */
    private var nuktaShouldMapMap: (Char) -> Char? = { ch ->
        when (ch) {
            '\u0D15' -> '\u0D7F'; '\u0D23' -> '\u0D7A'; '\u0D28' -> '\u0D7B'; '\u0D30' -> '\u0D7C'; '\u0D32' -> '\u0D7D'; '\u0D33' -> '\u0D7E'; else -> null
        }
    }

    // ── Decomposition ──

    /** Two-part vowel sign → single composed vowel sign. */
    fun composeVowelSign(first: Char, second: Char): Char? = when {
        first == '\u09C7' && second == '\u09BE' -> '\u09CB'     // Bengali E + AA -> O
        first == '\u09C7' && second == '\u09D7' -> '\u09CC'     // Bengali E + AU length mark -> AU
        first == '\u0D46' && second == '\u0D3E' -> '\u0D4A'     // Malayalam E + AA -> O
        // The result keeps only the AU length mark, so the E sign is dropped.
        first == '\u0D46' && second == '\u0D57' -> '\u0D57'     // Malayalam E + AU length mark -> AU length mark
        first == '\u0D47' && second == '\u0D3E' -> '\u0D4B'     // Malayalam EE + AA -> OO
        else -> null
    }

    fun getNuktaDecomposition(c: Char): String? = when (c) {
        // ── Precomposed nukta consonants → base + nukta ──
        '\u0958' -> "\u0915\u093C"  // Devanagari: Ka with nukta
        '\u0959' -> "\u0916\u093C"  // Devanagari: Kha with nukta
        '\u095A' -> "\u0917\u093C"  // Devanagari: Ga with nukta
        '\u095B' -> "\u091C\u093C"  // Devanagari: Ja with nukta
        '\u095C' -> "\u0921\u093C"  // Devanagari: Dda with nukta
        '\u095D' -> "\u0922\u093C"  // Devanagari: Ddha with nukta
        '\u095E' -> "\u092B\u093C"  // Devanagari: Pha with nukta
        '\u095F' -> "\u092F\u093C"  // Devanagari: Ya with nukta
        '\u09DC' -> "\u09A1\u09BC"  // Bengali: Dda + nukta
        '\u09DD' -> "\u09A2\u09BC"  // Bengali: Ddha + nukta
        '\u09DF' -> "\u09AF\u09BC"  // Bengali: Ya + nukta
        '\u0A33' -> "\u0A32\u0A3C"  // Gurmukhi: La + nukta
        '\u0A36' -> "\u0A38\u0A3C"  // Gurmukhi: Sa + nukta
        '\u0A59' -> "\u0A16\u0A3C"  // Gurmukhi: Kha + nukta
        '\u0A5A' -> "\u0A17\u0A3C"  // Gurmukhi: Ga + nukta
        '\u0A5B' -> "\u0A1C\u0A3C"  // Gurmukhi: Ja + nukta
        '\u0A5E' -> "\u0A2B\u0A3C"  // Gurmukhi: Pha + nukta
        '\u0B5C' -> "\u0B21\u0B3C"  // Oriya: Dda + nukta
        '\u0B5D' -> "\u0B22\u0B3C"  // Oriya: Ddha + nukta
        else -> null
    }

    // ── Normalization ──

    /**
     * Normalize [text] to its canonical form:
     *
     *  1. Split precomposed nukta consonants and compose two-part vowel signs
     *  2. If a Malayalam split point is present: compose consonant + virama + ZWJ into
     *     the atomic chillu, replace U+0D4C with U+0D57 and drop U+200D / U+200C next to
     *     Malayalam characters
     *  3. Expand chillu N followed by RRA into NA + virama + RRA
     */
    fun normalize(text: String): String {
        val len = text.length
        // Find first codepoint that needs decomposition
        var decOrigin = -1
        var i = 0
        while (i < len) {
            val ch = text[i]
            // Every character handled below (nukta table, vowel pairs, split points) is at or
            // above U+0958, so lower code points are skipped without lookups.
            if (ch.code >= 0x0958 &&
                (getNuktaDecomposition(ch) != null ||
                 (i + 1 < len && composeVowelSign(ch, text[i + 1]) != null) ||
                 isSplitPoint(i, text))) {
                decOrigin = i
                break
            }
            i++
        }
        // When nothing needs changing, the input string itself is returned.
        if (decOrigin < 0) return text

        // Check for a Malayalam split point
        i = decOrigin
        var hasZWJ = false
        while (i < len) {
            if (isSplitPoint(i, text)) { hasZWJ = true; break }
            i++
        }
        // A consonant + virama + ZWJ sequence always counts as a split point, because the ZWJ
        // follows a Malayalam virama. So skipping the chillu pass here loses no composition.
        if (!hasZWJ) return decomposeFrom(decOrigin, text)

        val decomposed = decomposeFrom(decOrigin, text)
        val dEnd = decomposed.length
        val sb = StringBuilder(dEnd)
        var j = 0
        while (j < dEnd) {
            val ch = decomposed[j]

            // Consonant + virama + ZWJ → atomic chillu
            if (nuktaShouldMap(ch)) {
                // This is non-null because the map covers the same six consonants that
                // nuktaShouldMap accepts.
                val mapped = nuktaShouldMapMap(ch)!!
                if (j + 1 < dEnd && decomposed[j + 1] == '\u0D4D' &&
                    j + 2 < dEnd && decomposed[j + 2] == '\u200D') {
                    // For example, U+0D23 U+0D4D U+200D becomes U+0D7A and consumes all three
                    // chars.
                    sb.append(mapped); j += 3; continue
                }
            }

            if (ch == '\u0D4C') { sb.append('\u0D57'); j++; continue }
            if (ch == '\u200D' || ch == '\u200C') {
                // The previous char is read from the output, so a ZWJ/ZWNJ after a just-composed
                // chillu counts as adjacent to Malayalam.
                val prevMal = sb.isNotEmpty() && isMalayalamChar(sb[sb.length - 1])
                val nextMal = j + 1 < dEnd && isMalayalamChar(decomposed[j + 1])
                if (prevMal || nextMal) { j++; continue }
            }
            sb.append(ch)
            j++
        }

        // ── Expand chillu N + RRA (optionally with virama between) into NA + virama + RRA ──
        var k = 0
        val out = sb.toString()
        val len2 = out.length
        val sb2 = StringBuilder(len2)
        while (k < len2) {
            // This runs on the first pass's output, so chillu N composed there is expanded too.
            // For example, U+0D28 U+0D4D U+200D U+0D31 becomes U+0D7B U+0D31, then U+0D28 U+0D4D
            // U+0D31.
            if (out[k] == '\u0D7B') {
                var pull = 0
                if (k + 1 < len2 && out[k + 1] == '\u0D31') { pull = 1 }
                else if (k + 2 < len2 && out[k + 1] == '\u0D4D' && out[k + 2] == '\u0D31') { pull = 2 }
                if (pull > 0) {
                    sb2.append("\u0D28\u0D4D\u0D31")
                    // This skips the chillu plus the one or two chars absorbed after it.
                    k += pull + 1
                    continue
                }
            }
            sb2.append(out[k]); k++
        }
        return sb2.toString()
    }

    /** Decompose [text] starting at [from]. */
    fun decomposeFrom(from: Int, text: String): String {
        val len = text.length
        val sb = StringBuilder(len + 4)
        // The prefix before [from] is copied unchanged, as normalize found nothing to change
        // there.
        sb.append(text, 0, from)
        var i = from
        while (i < len) {
            val ch = text[i]
            val decomp = getNuktaDecomposition(ch)
            // A nukta decomposition takes precedence over vowel composition for the same char.
            // Composition consumes the second char via the extra i++.
            val compos = if (i + 1 < len) composeVowelSign(ch, text[i + 1]) else null
            when {
                decomp  != null -> sb.append(decomp)
                compos  != null -> { sb.append(compos); i++ }
                else            -> sb.append(ch)
            }
            i++
        }
        return sb.toString()
    }

    /**
     * This is the Malayalam Unicode block U+0D00..U+0D7F.
     */
    fun isMalayalamChar(c: Char): Boolean = c in '\u0D00'..'\u0D7F'

    /**
     * Check if a split point exists at [index]:
     *  - U+0D4C (AU sign)
     *  - U+0D7B (chillu N) followed by U+0D31, directly or after a virama
     *  - U+200C/U+200D adjacent to a Malayalam character
     */
    fun isSplitPoint(index: Int, text: String): Boolean {
        val len = text.length
        val ch = text[index]
        return when {
            ch == '\u0D4C' -> true
            ch == '\u0D7B' -> {
                (index + 1 < len && text[index + 1] == '\u0D31') ||
                    (index + 1 < len && text[index + 1] == '\u0D4D' &&
                        index + 2 < len && text[index + 2] == '\u0D31')
            }
            ch == '\u200C' || ch == '\u200D' -> {
                // Keep only when adjacent to a Malayalam codepoint
                val before = index > 0 && isMalayalamChar(text[index - 1])
                // At the start or end of the text, only the existing neighbour is checked.
                val after = index + 1 < len && isMalayalamChar(text[index + 1])
                before || after
            }
            else -> false
        }
    }
}
