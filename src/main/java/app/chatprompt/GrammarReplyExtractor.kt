package app.chatprompt

import java.util.regex.Pattern

/** Recovers a corrected answer from model output that marks it with a label or a reasoning line. */
internal object GrammarReplyExtractor {
    /** Prompt profiles the guard applies to. */
    private val GUARDED_GRAMMAR_PROFILES = setOf("fix_grammar", "rephrase")

    /**
     * A null key counts as guarded; any other key must be in the set.
     */
    fun isGuardedProfile(promptKey: String?): Boolean =
        promptKey == null || promptKey in GUARDED_GRAMMAR_PROFILES

    /** True when [a] lies between 0.6 and 1.6 times [b]. */
    fun isSimilarLength(a: Int, b: Int): Boolean =
        b > 0 && a.toDouble() / b in 0.6..1.6

    // A whole line that starts with an answer label such as "Corrected version:".
    private val LabelLine = Regex(
        "^\\**((?:here(?:'s| is) (?:the |a |my )?)?" +
            "(?:(?:corrected|correction|revised|rephrased)(?: (?:version|sentence|text|answer|rewrite|output|translation))?" +
            "|(?:final|fixed|updated|improved) (?:version|sentence|text|answer|rewrite|output|translation)))" +
            "\\**\\s*:\\**\\s*(.*)$",
        RegexOption.IGNORE_CASE,
    )
    private val InlineLabel = Regex(
        "\\b(?:here(?:'s| is) (?:the |a |my )?)?" +
            "(?:(?:corrected|correction|revised|rephrased)(?: (?:version|sentence|text|answer|rewrite|output|translation))?" +
            "|(?:final|fixed|updated|improved) (?:version|sentence|text|answer|rewrite|output|translation))\\s*:",
        RegexOption.IGNORE_CASE,
    )
    private val InputWord = Regex("[\\p{L}\\p{N}]+")
    private val EnglishWords = setOf(
        "the", "and", "you", "your", "are", "with", "this", "that", "these", "those", "have", "has", "had",
        "not", "they", "them", "she", "his", "her", "him", "its", "it", "were", "been", "would", "could",
        "should", "can", "cant", "dont", "doesnt", "didnt", "isnt", "arent", "wont", "im", "ive", "youre",
        "what", "where", "when", "which", "who", "why", "how", "there", "their", "from", "about", "into",
        "just", "please", "thanks", "our", "we", "know", "want", "need", "going", "today", "tomorrow"
    )
    private val ReasoningOpener = Regex(
        "^\\**(wait|actually|hmm+|hm|oops|oh wait|on second thought|scratch that|let me)\\b",
        RegexOption.IGNORE_CASE,
    )
    private val LetMeRedo = Regex(
        "^\\**let me (?:fix|correct|redo|revise|rewrite|rephrase|reconsider|re-?check|double-check|try (?:that |this )?again)\\b",
        RegexOption.IGNORE_CASE,
    )
    /** Short quoted fragments inside a line. */
    private val QuotedFragment = Regex("[\"“‘]([^\"“”‘’]{1,40})[\"”’]")

    /**
     * Counts whitespace-separated words, so "a b\n\nc" gives 3.
     */
    fun countWords(text: String): Int =
        text.split(Regex("\\s+")).count { it.isNotBlank() }

    /** True when [b] can be made from [a] with at most one inserted, removed or replaced character. */
    private fun isWithinOneEdit(a: String, b: String): Boolean {
        if (kotlin.math.abs(a.length - b.length) > 1) return false
        var i = 0
        var j = 0
        var edits = 0
        while (i < a.length && j < b.length) {
            if (a[i] != b[j]) {
                edits++
                if (edits > 1) return false
                // A longer a skips one of its own characters, equal lengths skip one in each, and
                // a shorter a skips only the character in b.
                if (a.length > b.length) {
                    i++
                    continue
                }
                if (a.length == b.length) i++
            } else {
                i++
            }
            j++
        }
        // Characters left over in either string count as edits; "helo" against "hello" skips b's
        // extra "l" once and ends with a total of 1, so it passes.
        return b.length - j + (a.length - i + edits) <= 1
    }

    /** Finds the last line of [output] that marks an answer - a label line, or a reasoning opener
     * that is not taken from the input - and returns the text from there on when its size fits the
     * text before the first such line, or the input when there is none. */
    fun extractCorrection(input: String, output: String, inputIsEnglish: Boolean): ReplyOutcome {
        val lines = output.lines()
        val contentLines = lines.indices.filter { !lines[it].isBlank() }
        // Both sides count non-blank lines; output with no more lines than the input returns
        // NoChange before any line is read.
        if (contentLines.size <= input.lines().count { it.isNotBlank() }) return NoChange
        var anchor = -1
        var firstAnchor = -1
        var answerFirstLine = ""
        for (i in contentLines) {
            val lineText = lines.take(i).joinToString("\n")
            val trimmedLine = lines[i].trim()
            val candidate = run {
                val labeled = LabelLine.matchEntire(trimmedLine)
                if (labeled != null) {
                    // A label the input itself contains is not treated as an answer marker.
                    if (input.contains(labeled.groupValues[1].trim(), ignoreCase = true)) {
                        return@run null
                    }
                    return@run labeled.groupValues[2].trim()
                }
                val opener = ReasoningOpener.find(trimmedLine)
                    ?: return@run null
                val words = opener.groupValues[1].lowercase().split(' ')
                    .filter { it.isNotEmpty() }
                // True when the opener words occur consecutively among the input words; an input
                // with fewer words than the opener leaves the range empty and gives false.
                val echoing = words.isNotEmpty() && {
                    val lowerInput = input.lowercase()
                    val inputWords =
                        InputWord.findAll(lowerInput).map { it.value }.toList()
                    (0..inputWords.size - words.size).any { start ->
                        words.indices.all { j ->
                            val reasoningWord = words[j]
                            val inputWord = inputWords[start + j]
                            // Words of five or more characters may differ by one edit.
                            reasoningWord == inputWord ||
                                (reasoningWord.length >= 5 && isWithinOneEdit(reasoningWord, inputWord))
                        }
                    }
                }()
                // An opener that also appears in the input is not treated as reasoning.
                if (echoing) return@run null
                val hasInlineLabel = InlineLabel.findAll(trimmedLine).firstOrNull()
                val qualifies = if (opener.groupValues[1].equals("let me", ignoreCase = true)) {
                    // A "let me" opener counts only when it announces a redo.
                    LetMeRedo.containsMatchIn(trimmedLine)
                } else {
                    when {
                        hasInlineLabel != null -> true
                        inputIsEnglish && !lineText.isBlank() -> // A quoted fragment that also appears in the earlier text.
                            QuotedFragment.findAll(trimmedLine).any {
                                // Punctuation at either end is trimmed, so "hello!" is compared as
                                // "hello".
                                val fragment = it.groupValues[1].trim { c -> !c.isLetterOrDigit() }
                                // Pattern.quote keeps the fragment literal, and the lookarounds
                                // demand a whole-word hit, so "cat" does not match inside
                                // "category".
                                fragment.isNotEmpty() && Regex(
                                    "(?<![\\p{L}\\p{N}])${Pattern.quote(fragment)}(?![\\p{L}\\p{N}])",
                                    RegexOption.IGNORE_CASE,
                                ).containsMatchIn(lineText)
                            }
                        else -> false
                    }
                }
                // An opener without an inline label yields an empty string, which still anchors,
                // so the answer then starts on the following line.
                if (qualifies) (hasInlineLabel?.let { trimmedLine.substring(it.range.last + 1).trim() } ?: "") else null
            }
            if (candidate != null) {
                // The first anchor bounds the earlier text used for the size checks, while the
                // last anchor decides where the answer starts.
                if (firstAnchor < 0) firstAnchor = i
                anchor = i
                answerFirstLine = candidate
            }
        }
        if (anchor < 0) return NoChange

        // The label remainder from the last anchor line is joined with everything below it, and
        // blank parts are dropped.
        val answer = (listOf(answerFirstLine, lines.drop(anchor + 1).joinToString("\n")))
            .filter { !it.isBlank() }
            .joinToString("\n").let { it.trim() }
            .let {
            // Unwrap balanced wrappers, but never a quote the answer itself contains.
            for ((opening, closing) in listOf('"' to '"', '“' to '”', '\'' to '\'', '‘' to '’')) {
                // At most one wrapper pair is removed, the first that matches in list order.
                if (it.length >= 2 && it.first() == opening && it.last() == closing &&
                    it.substring(1, it.length - 1).none { c -> c == opening || c == closing }
                ) {
                    return@let it.substring(1, it.length - 1).trim()
                }
            }
            it
        }
        val before = lines.take(firstAnchor).filter { !it.isBlank() }.joinToString("\n") {
            it.trim()
        }
        val anchoredFragment = if (!answer.isBlank()) {
            if (before.isBlank()) {
                // Without earlier text, compare the answer against the input.
                isSimilarLength(countWords(answer), countWords(input))
            } else {
                // Both measures must fit: with 50 characters before, an answer of 40 passes at 0.8
                // and one of 90 fails at 1.8.
                isSimilarLength(answer.length, before.length) &&
                    isSimilarLength(countWords(answer), countWords(before))
            }
        } else false
        // An empty answer is always Rejected, never NoChange.
        return if (anchoredFragment) TrimmedResult(answer) else Rejected
    }

    fun extractReply(input: String, output: String): ReplyOutcome {
        val letters = input.filter { it.isLetter() }
        var translit = 0
        for (i in letters.indices) {
            val ch = letters[i]
            if (ch in 'a'..'z' || ch in 'A'..'Z') translit++
        }
        // Needs at least 90% ASCII letters, so 18 of 20 passes, plus one listed word once
        // apostrophes are dropped, so "don't" matches "dont".
        val inputIsEnglish = letters.isNotEmpty() && translit >= letters.length * 0.9 &&
            InputWord.findAll(input.lowercase().replace("'", "").replace("’", ""))
                .any { it.value in EnglishWords }
        return extractCorrection(input, output, inputIsEnglish)
    }
}
