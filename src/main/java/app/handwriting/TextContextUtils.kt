package app.handwriting

import java.lang.Character.UnicodeScript

/**
 * Text helpers for handwriting word search: trailing word context, candidate
 * construction and filtering, and script checks. Predicates such as `check` are passed in.
 */
internal object TextContextUtils {
    /** Trims, drops empty entries, dedupes, and keeps at most five texts. */
    fun normalizeTexts(texts: List<String>): List<String> {
        // Trimming comes before distinct, so " a" and "a" merge; the limit of five applies after
        // dedupe.
        return texts.map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(5)
    }

    /** Joins each raw text that does not start with whitespace to the word before the cursor. */
    fun buildCandidates(preContext: String, rawTexts: List<String>): List<String> {
        // For example, with "ab cd" before the cursor and a raw text "ef", the candidate is
        // "cdef".
        val context = trailingWordContext(preContext)

        return rawTexts
            .asSequence()
            .filter { it.isNotEmpty() && !it.first().isWhitespace() }
            .map { raw -> context + raw.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(5)
            .toList()
    }

    /**
     * Whether [rawTop] should be joined to the word before the cursor in [preContext], judged by
     * [check] on that trailing word, the joined word and [rawTop] alone.
     */
    fun shouldUseCandidate(preContext: String, rawTop: String, check: ((String) -> Boolean?)?): Boolean {
        // Returns false for empty text before the cursor.
        val previous = preContext.lastOrNull() ?: return false

        if (
            previous.isLetterOrDigit() ||
            previous.category == CharCategory.NON_SPACING_MARK ||
            previous.category == CharCategory.ENCLOSING_MARK ||
            previous.category == CharCategory.COMBINING_SPACING_MARK
        ) {
            // Characters from the listed scripts always give false; only other scripts are passed
            // to check.
            return when (UnicodeScript.of(previous.code)) {
                UnicodeScript.LATIN,
                UnicodeScript.CYRILLIC,
                UnicodeScript.GREEK,
                UnicodeScript.ARABIC,
                UnicodeScript.HANGUL,
                UnicodeScript.HIRAGANA,
                UnicodeScript.KATAKANA -> false
                else -> {
                    val normalized = rawTop.trimEnd()
                    if (normalized.isEmpty() || normalized.first().isWhitespace()) {
                        return false
                    }
                    val context = trailingWordContext(preContext)
                    val continuation = rawTop.trim()

                    // A null check, or an empty trailing word or continuation, means no join.
                    if (context.isEmpty() || continuation.isEmpty() || check == null) {
                        return false
                    }

                    // A null result from check means false; the join is never assumed.
                    val contextScore = check(context) ?: return false
                    val continuationScore = check(context + continuation) ?: return false
                    val continuationOnlyScore = check(continuation) ?: return false

                    // Joins if check rejects the trailing word but accepts the joined text, or
                    // rejects the continuation alone while accepting the joined text or rejecting
                    // the trailing word.
                    when {
                        !contextScore && continuationScore -> true
                        !continuationOnlyScore && (continuationScore || !contextScore) -> true
                        else -> false
                    }
                }
            }
        }

        return false
    }

    /** Whether the first non-whitespace character of [text] belongs to one of the listed scripts. */
    fun startsWithScriptChar(text: String): Boolean {
        // Leading whitespace is skipped; blank text returns false.
        val first = text.firstOrNull { !it.isWhitespace() } ?: return false
        return when (UnicodeScript.of(first.code)) {
            UnicodeScript.LATIN,
            UnicodeScript.CYRILLIC,
            UnicodeScript.GREEK,
            UnicodeScript.ARABIC,
            UnicodeScript.HANGUL,
            UnicodeScript.HIRAGANA,
            UnicodeScript.KATAKANA -> true
            else -> false
        }
    }

    /** Returns the run of letters, digits and combining marks at the end of [text]. */
    fun trailingWordContext(text: String): String {
        var start = text.length
        // Scans one UTF-16 unit at a time, so a surrogate pair stops the scan. For example, "hello
        // wor" gives "wor" and "abc." gives "".
        while (start > 0 && (text[start - 1].isLetterOrDigit() || text[start - 1].category == CharCategory.NON_SPACING_MARK || text[start - 1].category == CharCategory.ENCLOSING_MARK || text[start - 1].category == CharCategory.COMBINING_SPACING_MARK)) {
            start--
        }
        return text.substring(start)
    }
}
