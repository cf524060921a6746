package editor

import android.text.TextUtils
import java.util.Locale
import java.util.regex.Pattern

/**
 * Determines what capitalization mode to use given the text before the editing point and input language.
 */
object SentenceCapitalization {
    const val NONE: Int = 0

    /**
     * Returns the caps mode of [TextUtils.getCapsMode] for [text] at [offset], adjusted for [language]:
     * sentence capitalization is added after e-mail addresses, URLs, closing quotes and sentence-initial
     * elisions, and removed after abbreviations, initials and ordinal numbers.
     */
    fun computeCapsMode(text: CharSequence, offset: Int, reqModes: Int, checkAbbreviations: Boolean, isStrict: Boolean, checkGermanPronouns: Boolean, language: String): Int {
        val result = TextUtils.getCapsMode(text, offset, reqModes)
        val isAutoCapitalizing = result and TextUtils.CAP_MODE_SENTENCES != 0
        // Additions are tried only when sentence caps were requested but the platform declined
        // them; removals below are tried only when the platform granted them.
        var hadSpaceBefore = reqModes and TextUtils.CAP_MODE_SENTENCES != 0 && !isAutoCapitalizing
        // offset must lie within 0..text.length or subSequence throws.
        val contentBefore = text.subSequence(0, offset)

        // Afrikaans: no sentence capitalization right after a sentence-initial apostrophe
        if (language == "af" && SENTENCE_APOSTROPHE.containsMatchIn(contentBefore)) {
            // Word caps are kept only when the caller requested them; all other modes pass
            // through.
            return result and TextUtils.CAP_MODE_SENTENCES.inv() and (if (reqModes and TextUtils.CAP_MODE_WORDS == 0) TextUtils.CAP_MODE_WORDS.inv() else -1)
        }
        if (hadSpaceBefore) {
            // a period right after an e-mail address or URL still ends the sentence
            val endingOfEmail = contentBefore.trimEnd { it == ' ' || it == '\t' }
            if (endingOfEmail.length != contentBefore.length && endingOfEmail.isNotEmpty() && endingOfEmail.last() == '.') {
                val end = endingOfEmail.dropLast(1)
                val lastWord = end.takeLastWhile { !it.isWhitespace() }
                if (!lastWord.endsWith('.') && (isEmailAddress(lastWord) || lastWord.contains("://") || lastWord.startsWith("www.", true))) {
                    return result or TextUtils.CAP_MODE_SENTENCES
                }
            }

            val initialEnd = contentBefore.trimEnd { it == ' ' || it == '\t' }
            if (initialEnd.length != contentBefore.length) {
                // skip quotes, closing brackets and spaces between the punctuation and the trailing space
                val end = initialEnd.trimEnd {
                    val type = Character.getType(it)
                    it == '"' || it == '\''
                            || type == Character.INITIAL_QUOTE_PUNCTUATION.toInt()
                            || type == Character.FINAL_QUOTE_PUNCTUATION.toInt()
                            || it == '\u201e' || it == '\u201a'
                            || type == Character.END_PUNCTUATION.toInt()
                            || it == ' ' || it == '\u00a0' || it == '\u202f'
                }
                val last = end.lastOrNull()
                if (last != null) {
                    // suffix holds the quotes, brackets and spaces stripped above, without the
                    // trailing space or tab.
                    val suffix = initialEnd.subSequence(end.length, initialEnd.length).toString()
                    if (last == '\u0589') {
                        // Armenian full stop
                        return result or TextUtils.CAP_MODE_SENTENCES
                    } else if (!isStrict || last != ';' && last != '\u037e') {
                        // sentence end followed by a typographic quote, but not after an ellipsis
                        val hasQuote = suffix.any {
                            val type = Character.getType(it)
                            type == Character.INITIAL_QUOTE_PUNCTUATION.toInt()
                                    || type == Character.FINAL_QUOTE_PUNCTUATION.toInt()
                                    || it == '\u201e' || it == '\u201a'
                        }
                        // ASCII '"' is not in a quote category, so only typographic quotes count.
                        // For “Stop.” plus a space, caps are set. For “Wait...” plus a space, the
                        // ".." before the quote blocks them.
                        if (hasQuote && last in ".?!\u203d" && !(last == '.' && end.length >= 2 && end[end.length - 2] == '.')) {
                            return result or TextUtils.CAP_MODE_SENTENCES
                        }
                    } else if (suffix.none { Character.getType(it) == Character.END_PUNCTUATION.toInt() }) {
                        // a semicolon ends the sentence unless a closing bracket follows it
                        return result or TextUtils.CAP_MODE_SENTENCES
                    }
                }
            }
        }
        if (hadSpaceBefore && language == "af" && AFRIKAANS_LEADING_N.containsMatchIn(contentBefore)) {
            return result or TextUtils.CAP_MODE_SENTENCES
        } else if (hadSpaceBefore && language == "nl" && DUTCH_LEADING_ELISION.containsMatchIn(contentBefore)) {
            return result or TextUtils.CAP_MODE_SENTENCES
        }

        // After sentence openers like « or ¿, decide from the text before them.
        if (hadSpaceBefore) {
            textBeforeSentenceOpeners(contentBefore)?.let {
                // The recursive text is strictly shorter, because the opener match is never empty,
                // so recursion ends. OR-ing with result means this path can add modes but never
                // drop ones the platform gave.
                return computeCapsMode(it, it.length, reqModes, checkAbbreviations, isStrict, checkGermanPronouns, language) or result
            }
        }

        // no capitalization after a mid-sentence abbreviation
        if (isAutoCapitalizing && checkAbbreviations && isMidSentenceAbbreviation(contentBefore)) {
            return result and TextUtils.CAP_MODE_SENTENCES.inv()
        }

        if (isAutoCapitalizing && checkGermanPronouns) {
            val end = contentBefore.trimEnd { it == ' ' || it == '\t' }
            val isGermanAbbreviation = if (end.length != contentBefore.length && end.lastOrNull() == '.') {
                val unsuffixed = end.dropLast(1)
                val subEnd = unsuffixed.takeLastWhile { it.isLetter() }
                if (subEnd.isEmpty()) {
                    false
                } else {
                    // the word must not be glued to a preceding letter or digit
                    val charBefore = unsuffixed.getOrNull(unsuffixed.length - subEnd.length - 1)
                    if (charBefore != null && charBefore.isLetterOrDigit()) {
                        false
                    } else if (GERMAN_ABBREVIATIONS.contains(subEnd.toString().lowercase(Locale.ROOT))) {
                        true
                    } else if (subEnd.length == 1 && "dusvo".contains(subEnd.first())) {
                        true
                    } else if (subEnd.length == 1 && "DUSVO".contains(subEnd.first()) && unsuffixed.dropLast(1).trimEnd { it == ' ' || it == '\t' }.let { prevContent ->
                            prevContent.isEmpty() || prevContent.last() == '\n' || ".!?".contains(prevContent.last())
                        }) {
                        true
                    } else {
                        // initials like "A. B."
                        val token = unsuffixed.dropLast(subEnd.length)
                        // Only another single letter with ". " right before this one qualifies.
                        // For "A. B. ", token is "A. ".
                        subEnd.length == 1 && Pattern.compile("(^|\\s)\\p{L}\\. $").matcher(token).find()
                    }
                }
            } else false
            if (isGermanAbbreviation) {
                return result and TextUtils.CAP_MODE_SENTENCES.inv()
            }
        }

        val abbreviations = MID_SENTENCE_ABBREVIATIONS_BY_LANGUAGE[language]
        // The run block is evaluated only when sentence caps were granted and the language has a
        // list.
        val hasCapitalMidSentenceAbreviationBefore = isAutoCapitalizing && !abbreviations.isNullOrEmpty() && run {
            val end = contentBefore.trimEnd { it == ' ' || it == '\t' }
            if (end.length != contentBefore.length && end.lastOrNull() == '.') {
                val unsuffixed = end.dropLast(1)
                val subEnd = unsuffixed.takeLastWhile { it.isLetter() }
                if (subEnd.isNotEmpty()) {
                    val charBefore = unsuffixed.getOrNull(unsuffixed.length - subEnd.length - 1)
                    if (charBefore == null || !charBefore.isLetterOrDigit()) {
                        // a single uppercase letter is taken as an initial, not an abbreviation
                        if (subEnd.length == 1 && !subEnd.first().isLowerCase()) false
                        else abbreviations.contains(subEnd.toString().lowercase(Locale.ROOT))
                    } else false
                } else false
            } else false
        }

        if (hasCapitalMidSentenceAbreviationBefore) {
            return result and TextUtils.CAP_MODE_SENTENCES.inv()
        }

        // The match is case-insensitive, so "P. ex. " also matches; at least one trailing space or
        // tab is required.
        if (isAutoCapitalizing && setOf("fr", "es", "pt", "ca").contains(language) && TWO_PART_ABBREVIATION.containsMatchIn(contentBefore)) {
            return result and TextUtils.CAP_MODE_SENTENCES.inv()
        }

        if (isAutoCapitalizing && ORDINAL_DOT_LANGUAGES.contains(language) && ORDINAL_DOT.containsMatchIn(contentBefore)) {
            return result and TextUtils.CAP_MODE_SENTENCES.inv()
        }

        return result
    }

    /**
     * Returns the lowercased last letter of a sentence-initial Dutch elision typed in uppercase ('S, 'T, 'N)
     * at the end of [textBeforeCursor]. Returns null when [isCapsDisabled] is set, the language is not Dutch,
     * or the text does not end with such a token.
     */
    fun lowerDutchElision(textBeforeCursor: String, language: String, isCapsDisabled: Boolean): String? {
        if (!isCapsDisabled && language == "nl" && DUTCH_CAPITAL_ELISION.containsMatchIn(textBeforeCursor)) {
            // The regex guarantees the last char is S, T or N.
            return textBeforeCursor.last().toString().lowercase(Locale.ROOT)
        }
        return null
    }

    /**
     * Returns true when [textBefore] ends with a known abbreviation, its period and trailing spaces or tabs.
     */
    fun isMidSentenceAbbreviation(textBefore: CharSequence): Boolean {
        // At least one trailing space or tab is required, so "vs." right at the cursor returns
        // false.
        val end = textBefore.trimEnd { it == ' ' || it == '\t' }
        if (end.length != textBefore.length && end.isNotEmpty() && end.last() == '.') {
            val unsuffixed = end.dropLast(1)
            val subEnd = unsuffixed.takeLastWhile { it.isLetter() }
            if (subEnd.isEmpty()) {
                return false
            }
            val charBefore = unsuffixed.getOrNull(unsuffixed.length - subEnd.length - 1)
            // A word glued to a letter, digit, period or apostrophe does not count. "i.e. " is
            // rejected because of the '.' before "e".
            if (charBefore != null && (charBefore.isLetterOrDigit() || charBefore == '.' || charBefore == '\'' || charBefore == '\u2019')) {
                return false
            }
            val lowerSubEnd = subEnd.toString().lowercase(Locale.ROOT)
            // The capitalized spelling of these words is not counted as an abbreviation.
            if (LOWERCASE_ONLY_ABBREVIATIONS.contains(lowerSubEnd) && subEnd.first().isUpperCase()) {
                return false
            }
            return MID_SENTENCE_ABBREVIATIONS.contains(lowerSubEnd)
        } else return false
    }

    fun isEmailAddress(token: CharSequence): Boolean = token.contains('@') && token.subSequence(0 until token.lastIndexOf('@')).any {
        it.isLetterOrDigit()
    }

    /** Returns the pairs of adjacent dot-separated parts of [token] where both parts are non-empty. */
    fun parts(token: CharSequence): ArrayList<Pair<String, String>> {
        val pairs = ArrayList<Pair<String, String>>()
        // For "a.b..c" the parts are a, b, "" and c, so only (a, b) is kept.
        for (entry in token.split('.').zipWithNext()) {
            val firstLen = entry.first.length
            val lastLen = entry.second.length
            if (firstLen > 0 && lastLen > 0) pairs.add(entry)
        }
        return pairs
    }

    fun textBeforeSentenceOpeners(contentBefore: CharSequence): String? =
        SENTENCE_OPENERS.find(contentBefore)?.let { contentBefore.subSequence(0, it.range.first).toString() }

    /**
     * Closing marks and dashes are included too; at most one space may follow the run.
     */
    private val SENTENCE_OPENERS = Regex("[¿¡«»“”‘„‚‹›—–]+ ?$")
    /**
     * These patterns need a sentence start before the apostrophe: text start, a newline plus
     * whitespace, or . ! ? plus whitespace.
     */
    private val AFRIKAANS_LEADING_N = Regex("(^|\\n\\s*|[.!?]\\s+)['’][nN] $")
    private val DUTCH_LEADING_ELISION = Regex("(^|\\n\\s*|[.!?]\\s+)['’][sStTnN] $")
    /**
     * Matches a sentence-initial Dutch elision typed with an uppercase letter ('S, 'T, 'N) at the very end of
     * the text, with no trailing space.
     */
    private val DUTCH_CAPITAL_ELISION = Regex("(^|\\n\\s*|[.!?]\\s+)['’][STN]$")
    private val SENTENCE_APOSTROPHE = Regex("(^|\\n\\s*|[.!?]\\s+)['’]$")

    // languages whose ordinal numbers are written with a trailing period
    private val ORDINAL_DOT_LANGUAGES = setOf(
        "hu",
        "cs",
        "sk",
        "pl",
        "hr",
        "sl",
        "et",
        "lv",
        "tr",
        "sr",
        "da", "nb", "nn", "no", "is", "fo"
        , "fi"
        , "de"
    )
    /**
     * A 1–4 digit number after a word, or a 3–4 digit number at line start, then ". " counts as an
     * ordinal. "am 3. " matches, but "3. " at line start does not, so list numbering keeps its
     * capital.
     */
    private val ORDINAL_DOT = Regex("(\\S[ \\t]+\\d{1,4}|(^|\\n)\\d{3,4})\\. $")

    private val TWO_PART_ABBREVIATION = Regex("((^|\\s)p\\. ?(ex|ej)|(^|\\s)c\\.-à-d)\\.[ \\t]+$", RegexOption.IGNORE_CASE)
    private val INDONESIAN_ABBREVIATIONS = setOf("mis" /** misalnya */,
        "spt" /** seperti */,
        "tsb" /** tersebut */,
        "dgn" /** dengan */,
        "utk" /** untuk */,
        "kl" /** kalau */,
        "hlm" /** halaman */,
        "tgl" /** tanggal */,
        )
    private val MID_SENTENCE_ABBREVIATIONS_BY_LANGUAGE = mapOf(
        "nl" to setOf("bijv", "ca", "evt", "resp", "zgn", "mv"),
        "fr" to setOf("env", "cf", "p"),
        "es" to setOf("aprox", "pág", "p"),
        "it" to setOf("es", "pag", "cfr", "ca"),
        "pt" to setOf("pág", "aprox", "p"),
        "nb" to setOf("ca", "evt", "dvs", "jf", "inkl", "bl"),
        "nn" to setOf("ca", "evt", "dvs", "jf", "inkl", "bl"),
        "da" to setOf("ca", "evt", "dvs", "jf", "inkl", "bl", "pga", "mht", "vha", "ift", "iflg", "ekskl", "fx", "eks"),
        "sv" to setOf("ca", "bl", "dvs", "jfr", "resp", "inkl", "exkl"),
        "is" to setOf("skv", "kl", "nr", "sbr", "bls", "gr", "mgr", "ca"),
        "fo" to setOf("kl", "nr", "sbr", "ca"),
        "fi" to setOf("esim", "ks", "mm", "ns"),
        "ca" to setOf("p", "aprox", "pàg"),
        "pl" to setOf("np", "tzw", "tj", "ok", "zob", "ds"),
        "cs" to setOf("např", "tzv", "tj", "resp", "popř", "příp", "mj", "zejm", "cca"),
        "sk" to setOf("napr", "tzv", "tj", "resp", "popr", "príp", "cca"),
        "hu" to setOf("pl", "kb", "ill", "ún", "vö", "ld"),
        "hr" to setOf("npr", "tj", "odn", "tzv", "pribl"),
        "sl" to setOf("npr", "tj", "oz", "pribl"),
        "ro" to setOf("ex", "aprox", "resp", "cca"),
        "tr" to setOf("örn", "yak", "bkz"),
        "lv" to setOf("piem", "apm"),
        "lt" to setOf("pvz", "ž", "m", "d"),
        "et" to setOf("nt", "u", "vt", "a"),
        "af" to setOf("bv", "ca", "nl"),
        "id" to INDONESIAN_ABBREVIATIONS,
        "in" to INDONESIAN_ABBREVIATIONS,
        "ms" to setOf("cth", "spt", "dgn", "utk", "kpd", "sbg", "hlm", "lwn"),
        "fil" to setOf("hal"),
        "ru" to setOf("т", "е", "к", "напр", "ср", "рис", "табл"),
        "uk" to setOf("т", "зв", "напр", "див"),
        "bg" to setOf("т", "нар", "напр", "вж"),
        "sr" to setOf("нпр", "тј", "уп"),
        "el" to setOf("δηλ", "βλ"),
    )
    private val GERMAN_ABBREVIATIONS = setOf("bzw" /** beziehungsweise */,
        "ca" /** circa */,
        "evtl" /** eventuell */,
        "ggf" /** gegebenenfalls */,
        "inkl" /** inklusive */,
        "vgl" /** vergleiche */,
        "zzgl" /** zuzüglich */,
        "bspw" /** beispielsweise */,
        "sog" /** sogenannt */,
        "ugs" /** umgangssprachlich */,
        "mind" /** mindestens */,
        "bzgl" /** bezüglich */,
        "exkl" /** exklusive */,
        "insb" /** insbesondere */,
        "ggü" /** gegenüber */,
    )
    private val MID_SENTENCE_ABBREVIATIONS = setOf(
        "vs", // versus
        "approx", // approximately
        "fig", // figure
        "incl", // including
        "esp", // especially
        "dept", // department
        "est", // estimated
        "misc", // miscellaneous
        // months
        "jan",
        "feb",
        "apr",
        "jun",
        "jul",
        "aug",
        "sep",
        "sept",
        "oct",
        "nov",
        "dec",
        // weekdays
        "tue",
        "thu",
        "fri",
        "vol", // volume
        "ch", // chapter
        "pp", // pages
        "cf", // confer - compare
    )

    // Abbreviations that only count as such when they are not capitalized.
    private val LOWERCASE_ONLY_ABBREVIATIONS = setOf(
        "jan",
        "jun",
        "fig",
        "est",
    )
}
