package app.spelling

/**
 * Heuristics that flag words looking like mistyped or incomplete contractions.
 */
object ContractionMatcher {
    /**
     * Line 96 also accepts "nt" besides these endings; a "t" ending counts in the loop below only
     * after a stem ending in n.
     */
    private val ENDINGS = listOf("re", "ve", "ll", "t", "d", "s", "m")
    // Possessive pronouns that may not be followed by a verb contraction.
    private val POSSESSIVES = setOf("your", "their", "our", "my", "its")
    /**
     * "s" and "t" are left out, so "its's" and similar pass this check.
     */
    private val VERB_CONTRACTIONS = setOf("re", "ve", "ll", "d", "m")

    // Stems of "n't" contractions that are not words by themselves.
    private val NEVER_WORD_STEMS = setOf("isn", "doesn", "wasn", "didn", "couldn", "wouldn",
            "shouldn", "hasn", "hadn", "aren", "weren", "mustn", "needn", "shan")
    // Stems that may also be capitalized names; these are only flagged when written in lowercase.
    private val NAME_STEMS = setOf("shan", "aren")
    // Stems that are also words; flagged only when the surrounding text contains an apostrophe.
    private val WORD_STEMS = setOf("don", "won", "ain", "haven")

    // Valid contractions ending in "n't".
    private val NT_CONTRACTIONS = setOf("isn't", "aren't", "wasn't", "weren't", "don't", "doesn't",
            "didn't", "can't", "couldn't", "won't", "wouldn't", "shan't", "shouldn't", "haven't",
            "hasn't", "hadn't", "mustn't", "needn't", "mightn't", "ain't", "daren't", "oughtn't")

    // Closed groups: words ending with one of these must be one of the listed lowercase words.
    private val CLOSED_CONTRACTIONS = mapOf("'ve" to setOf("i've",  "you've", "we've", "they've",
            "could've", "would've", "should've", "might've", "must've", "who've", "what've"),
            "'re" to setOf("you're", "we're", "they're", "who're", "what're", "how're", "where're",
                    "why're", "there're"),
            "'ll" to setOf("i'll", "you'll", "he'll", "she'll", "it'll", "we'll", "they'll",
                    "that'll", "who'll", "there'll", "what'll", "this'll", "here'll", "how'll",
                    "when'll"),
            "'m" to setOf("i'm"),
            "'d" to setOf("i'd", "you'd", "he'd", "she'd", "we'd", "they'd", "it'd", "who'd",
                    "that'd", "there'd", "what'd", "how'd", "where'd", "why'd", "when'd"))

    /**
     * Any other word starting with "y'" is flagged.
     */
    private val Y_WORDS = setOf("y'all", "y'know")

    // Words ending in an apostrophe and a single letter that are accepted.
    private val LONE_L_WORDS = setOf("li'l", "int'l")

    // Contraction tails that are checked for doubled letters.
    private val VERB_TAILS = listOf("ve", "re", "ll", "m", "d")

    // A contraction directly followed by a hyphen and a letter.
    private val CONTRACTION_THEN_HYPHEN = Regex("(n't|'ve|'re|'ll|'m|'d)-\\p{L}")

    /**
     * Collapses runs of the same character, so "vvee" becomes "ve" and "ll" becomes "l".
     */
    private fun String.removeDoubledChars(): String = buildString {
        var lastChar: Char? = null
        for (char in this@removeDoubledChars) {
            if (lastChar != char) {
                append(char)
            }
            lastChar = char
        }
    }

    /**
     * Returns true when the word looks like a broken contraction. Curly apostrophes count the same
     * as straight ones.
     */
    fun isPartOfContraction(word: String, fullString: String): Boolean {
        val lowercaseWord = word.lowercase()
        val normalizedWord = lowercaseWord.replace('’', '\'')
        // For example, "gon't" and "he've" are flagged, while "y'know" and "they're" are not.
        if (normalizedWord.endsWith("n't") && normalizedWord !in NT_CONTRACTIONS
                || CLOSED_CONTRACTIONS.any { (ending, validWordsEndingWithIt) ->
                    normalizedWord.endsWith(ending) && normalizedWord !in validWordsEndingWithIt
                }
                || normalizedWord.startsWith("y\'") && normalizedWord !in Y_WORDS) {
            return true
        }

        // Doubled letters in a verb tail after the apostrophe, as in "i'vve".
        val afterApostrophe = normalizedWord.substringAfter('\'', "")
        // A word without an apostrophe yields "", which passes all{} but matches no tail. Only the
        // text after the first apostrophe is checked.
        if (afterApostrophe.all { char -> char.isLetter() }) {
            val removedDupes = afterApostrophe.removeDoubledChars()
            for (tail in VERB_TAILS) {
                // For example, "i'vve" gives "ve" after collapsing, which matches "ve", and 3 > 2.
                // "i'll" equals its tail and is skipped, but "i'lll" is flagged.
                if (tail != afterApostrophe && tail.removeDoubledChars() == removedDupes &&
                        afterApostrophe.length > tail.length) {
                    return true
                }
            }
        }
        // For example, "don't-know".
        if (CONTRACTION_THEN_HYPHEN.containsMatchIn(normalizedWord)) {
            return true
        }

        // "Shan" is accepted as a name, but "shan" is flagged.
        val isNameStem = lowercaseWord in NEVER_WORD_STEMS && lowercaseWord in NAME_STEMS &&
                word != lowercaseWord
        // The apostrophe may be anywhere in fullString, not only in this word.
        if (lowercaseWord in NEVER_WORD_STEMS && !isNameStem ||
                lowercaseWord in WORD_STEMS && fullString.any { char -> char in "'’" }) {
            return true
        }

        val apostropheIndex = word.indexOfFirst { char -> char in "'’" }
        if (apostropheIndex < 0) {
            return false
        }
        // Covers a bare ending with nothing before it, such as "'re" or "'nt".
        if (apostropheIndex == 0 && word.substring(1).lowercase() in ENDINGS + "nt") {
            return true
        }

        val preTokenEndIndex = word.indexOfLast { char -> char in "'’" }
        // One lowercase letter after the last apostrophe, with a letter before it, as in "he'x".
        // Single letters s, d, m, t and i are allowed, and so is any uppercase letter.
        if (preTokenEndIndex == word.length - 2 && normalizedWord !in LONE_L_WORDS &&
                word[preTokenEndIndex + 1].let { next ->
                    next.isLowerCase() && next !in "sdmti" &&
                            word.getOrNull(preTokenEndIndex - 1)?.isLetter() == true
                }) {
            return true
        }

        for (i in word.indices) {
            // Slices the original word so the letter case is kept.
            if (word[i] in "'’") {
                // Only the letters directly before this apostrophe; earlier apostrophes and
                // punctuation cut the stem.
                val preApostrophe = word.substring(0, i).takeLastWhile { it.isLetter() }
                val postApostrophe = word.substring(i + 1).takeWhile { it.isLetter() }
                if (postApostrophe.isEmpty()) {
                    continue
                }
                val lowercasePost = postApostrophe.lowercase()
                // "n't" with a stem of at most two letters, such as "n't" or "on't"; "don't" has
                // three and passes.
                if (lowercasePost == "t" && preApostrophe.endsWith('n', true) &&
                        preApostrophe.length < 3) {
                    return true
                }

                // One-letter stems like "i" or "a" are skipped, so "i'm" is never checked below.
                if (preApostrophe.length < 2) {
                    continue
                }
                // A possessive followed by a verb contraction.
                if (lowercasePost in VERB_CONTRACTIONS &&
                        preApostrophe.lowercase() in POSSESSIVES) {
                    return true
                }
                val foundEnding = ENDINGS.find { ending ->
                    lowercasePost.startsWith(ending) && (ending != "t" ||
                            preApostrophe.endsWith('n', true))
                }
                if (foundEnding != null) {
                    // Extra lowercase letters after a known ending.
                    val wordTail = postApostrophe.substring(foundEnding.length)
                    // For example, "he'sx" is flagged, but "he'sX" is not, since an uppercase tail
                    // is allowed.
                    if (wordTail.isNotEmpty() && wordTail.all { it.isLowerCase() }) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
