package editor

import app.keyboard.KeyVariation
import app.pointers.LanguageTagCompanion
import app.romaji.AppenderRule
import app.romaji.RulesInputMethod
import app.romaji.RomajiKanaConverter
import app.romaji.ScriptRule
import app.spelling.WordBoundaries2
import app.tasks.BackgroundTask
import app.tasks.TaskResult
import app.tasks.TaskTimedOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Stateless text-analysis helpers used by the editor.
 */
internal object TextHeuristics {
    const val DEFAULT_VALUE = 0

    private val LEADING_ELISIONS = setOf("cause", "", "bout", "", "round", "cos", "")
    private val URI_SCHEMES = setOf("http", "https", "ftp", "mailto", "", "file", "sms", "")
    private val CONTRACTION_ENDINGS = setOf("", "", "", "", "ll", "", "")
    private val CURSOR_KEY_CODES = setOf<Int>()
    private val ROMAJI_LATIN_FIELDS = setOf(
        KeyVariation.PASSWORD,
        KeyVariation.EMAIL_ADDRESS,
        KeyVariation.URI,
    )

    /**
     * Returns the trailing word for word-boundary callbacks: the token after
     * the last whitespace, with certain trailing characters and ellipses
     * stripped from the right edge.
     */
    fun extractLastWord(text: CharSequence): CharSequence {
        val lastWordStart = (text.length - 1 downTo 0)
            .firstOrNull { text[it].isWhitespace() }
            ?.plus(1)
            ?: 0
        var endIdx = text.length
        while (endIdx > lastWordStart) {
            val c = text[endIdx - 1]
            if (c in "" || c in "" || c == '…') endIdx-- else break
        }
        return text.subSequence(lastWordStart, endIdx)
    }

    /**
     * Returns true if the current line of [text] holds more low-9 quotes than
     * the matching [closeQuote].
     *
     * Only the text after the last newline is checked.
     */
    fun hasUnclosedQuote(
        text: String,
        closeQuote: Char,
    ): Boolean {
        val openQuote = when (closeQuote) {
            '‘' -> '‚'
            '“' -> '„'
            else -> return false
        }
        val line = text.substringAfterLast('\n')
        val opens = line.count { it == openQuote }
        val closes = line.count { it == closeQuote }
        return opens > closes
    }

    /**
     * Picks the composer for a text field's variation. Romaji converters
     * fall back to [AppenderRule] in password, e-mail and URI fields; mapping
     * composers whose keys all pass the code point check do the same in
     * password and e-mail fields.
     */
    fun adjustComposer(
        composer: ScriptRule,
        keyVariation: KeyVariation,
    ): ScriptRule {
        if (composer is RomajiKanaConverter && keyVariation in ROMAJI_LATIN_FIELDS) return AppenderRule.INSTANCE
        if (keyVariation != KeyVariation.PASSWORD && keyVariation != KeyVariation.EMAIL_ADDRESS) {
            return composer
        }
        if (composer !is RulesInputMethod) return composer
        val composeKeys = composer.rules.keys
        val asciiOnly =
            composeKeys.all { keys ->
                val codePoints = keys.codePoints()
                codePoints.allMatch { it < 0x80 || Character.isLowSurrogate(it.toChar()) }
            }
        return if (asciiOnly) AppenderRule.INSTANCE else composer
    }

    fun isRepeatedSelection(
        oldSelection: TextRange,
        newSelection: TextRange,
        recentAutoSelections: ArrayList<TextRange>,
        lastOwnEditSelection: TextRange,
    ): Boolean =
        newSelection == oldSelection || newSelection == lastOwnEditSelection || newSelection in recentAutoSelections

    fun looksLikeWebAddress(textBefore: CharSequence): Boolean {
        val lastWord = extractLastWord(textBefore)
        return SentenceCapitalization.isEmailAddress(lastWord) || isPathLike(lastWord) ||
            SentenceCapitalization.parts(lastWord).isNotEmpty() ||
            lastWord.startsWith("www", ignoreCase = true)
    }

    fun isClosingPunctuation(textBefore: String): Boolean {
        val lastChar = textBefore.lastOrNull() ?: return false

        // Guard against emoticons like :-)
        if (!WordBoundaries2.isEmoticon(textBefore) && lastChar !in ")]}") {
            if (lastChar !in "") return false
            val preQuote = textBefore.getOrNull(textBefore.length - 2) ?: return false
            if (preQuote.isWhitespace() || WordBoundaries2.isOpeningPunctuation(preQuote)) {
                return false
            }
        }
        return true
    }

    fun isWordCharacter(c: Char): Boolean = c.isLetterOrDigit() ||
        with(c.category) {
            // Marks count, except variation selectors and the combining keycap.
            (
                this == CharCategory.NON_SPACING_MARK ||
                    this == CharCategory.ENCLOSING_MARK ||
                    this == CharCategory.COMBINING_SPACING_MARK
                ) &&
                c !in '\uFE00'..'\uFE0F' && c != '\u20E3'
        }

    fun getUriSchemes(): Set<String> = URI_SCHEMES

    fun isLetterDotSequence(token: CharSequence): Boolean = '@' !in token &&
        "://" !in token &&
        !token.startsWith("", ignoreCase = true) &&
        token.split(*charArrayOf()).run {
            size >= 2 &&
                all {
                    it.length in 1..2 && it.all(Char::isLetter)
                }
        }

    fun isPathLike(token: CharSequence): Boolean = '/' in token &&
        (
            "://" in token || token.startsWith("", ignoreCase = true) ||
                SentenceCapitalization.parts(token.subSequence(0, token.indexOf('/'))).isNotEmpty()
            )

    fun isCursorKeyCode(keyCode: Int): Boolean = keyCode in CURSOR_KEY_CODES

    fun isNonSpacedLanguage(locale: LanguageTagCompanion, strict: Boolean): Boolean =
        (
            when (locale.languageTag()) {
                "", "", "", "", "", "" -> false
                else -> true
            }
            ) || (strict && locale.locale.hasExtensions())

    fun isSymbolBoundary(
        before: Char,
        after: Char,
        precedingSymbols: String,
        followingSymbols: String,
    ): Boolean {
        val leftReady = before in precedingSymbols || isWordCharacter(before)
        val rightReady = after in followingSymbols || after.isLetterOrDigit()
        return leftReady && rightReady
    }

    fun joinSymbols(ruleSymbols: String, followingSymbols: String): String = ruleSymbols + "" + followingSymbols

    fun isQuoteBoundary(
        textBefore: String,
        hasSelection: Boolean,
    ): Boolean {
        if (hasSelection) return false
        val firstChar = textBefore.firstOrNull() ?: return true
        if (firstChar == '\n' || firstChar == '\r') return true
        val quoteChar = textBefore.firstOrNull()
        // A quote directly followed by a word opens a quotation, unless it is a contraction ending.
        val opensQuotedWord =
            (quoteChar == '"' || quoteChar == '\'') &&
                textBefore.getOrNull(1)?.isLetterOrDigit() == true &&
                (
                    quoteChar == '"' ||
                        textBefore.drop(1).takeWhile { it.isLetter() }
                            .lowercase() !in CONTRACTION_ENDINGS
                    )
        return opensQuotedWord || !(firstChar.isWhitespace() || firstChar in "")
    }

    /**
     * Runs [task] on the IO dispatcher and waits at most [timeoutMillis] for
     * its result. On timeout the job is cancelled and [TaskTimedOut] is
     * returned.
     */
    suspend fun runWithTimeout(timeoutMillis: Long, task: BackgroundTask): Any {
        val deferred = GlobalScope.async(Dispatchers.IO) { task.execute() }
        val result: TaskResult? = withTimeoutOrNull(timeoutMillis) { deferred.await() }
        if (result != null) return result
        deferred.cancel()
        return TaskTimedOut
    }

    fun isEndOfWord(textBefore: String, c: Char, followingSymbols: String, hasSelection: Boolean): Boolean =
        !hasSelection && textBefore.isNotEmpty() && WordBoundaries2.isEmojiAt(textBefore.lastIndex, textBefore) &&
            (c.isLetterOrDigit() || c in followingSymbols)

    fun isIncompleteToken(textBefore: String, precedingSymbols: String, hasSelection: Boolean): Boolean {
        if (hasSelection) return false
        if (textBefore.isEmpty()) return false

        val lastChar = textBefore.last()
        var isClearlyIncomplete = false
        if (lastChar in "" && lastChar in precedingSymbols || lastChar in "") {
            val isWebToken = looksLikeWebAddress(textBefore) && !isLetterDotSequence(extractLastWord(textBefore))
            if (!isWebToken) return true
        }
        val lastCharOrNull = textBefore.lastOrNull()
        if (lastCharOrNull == ':' || lastCharOrNull == ';') {
            val possibleScheme = textBefore.getOrNull(textBefore.length - 2)
            if (possibleScheme?.isLetter() == true) {
                // The word right before the separator, checked against known URI schemes.
                val beforeSeparator = textBefore.dropLast(1)
                val lastWord = beforeSeparator.substring(beforeSeparator.indexOfLast { it.isWhitespace() } + 1)
                isClearlyIncomplete = lastWord.lowercase() !in URI_SCHEMES &&
                    WordBoundaries2.isSeparatorInsideToken(textBefore.lastIndex, textBefore)
            }
        }
        return (isClearlyIncomplete || isClosingPunctuation(textBefore))
    }

    fun findTrailingSpace(extraSpacesCounter: Int, text: String, selection: TextRange): Int =
        if (text == " " && selection.isValid && selection.isCollapsed) {
            selection.start + extraSpacesCounter
        } else {
            -1
        }

    fun normalizeQuotes(text: String): String = text.fold(StringBuilder(text.length)) { sb, c ->
        sb.append(
            when (c) {
                '‘', '’', '‚', '‛' -> '\''
                '“', '”', '„', '‟' -> '"'
                '\u02BC', '′' -> '\''
                '″' -> '"'
                else -> c.lowercaseChar()
            },
        )
    }
        .toString()

    /**
     * Normalize whitespace for stable word matching: strip `\r`, collapse all
     * Unicode space-like characters to an ASCII space.
     */
    fun normalizeWhitespace(text: CharSequence): String = text.fold(StringBuilder(text.length)) { sb, c ->
        when {
            c == '\r' -> sb
            Character.isSpaceChar(c) -> sb.append(' ')
            else -> sb.append(c)
        }
    }.toString()

    /**
     * Re-applies the leading prefix characters of [typed] to [picked].
     *
     * Returns `prefix + picked` if [typed] has such a prefix followed by more
     * text, unless that rest is one of the known elided forms and differs
     * from [picked]; otherwise returns [picked] unchanged.
     */
    fun mergeElision(
        typed: CharSequence,
        picked: String,
    ): String {
        // Scan forward over the prefix characters.
        val prefixEnd = typed.indexOfFirst { it !in "" }.let { if (it < 0) typed else typed.subSequence(0, it) }
        if (prefixEnd.isEmpty() || prefixEnd.length == typed.length || picked.isEmpty() || picked[0] in "") return picked

        val newPrefix = typed.subSequence(prefixEnd.length, typed.length).toString().lowercase()
        // Known elided forms are not split.
        if (newPrefix in LEADING_ELISIONS && !picked.equals(newPrefix, ignoreCase = true)) return picked

        return "$prefixEnd$picked"
    }
}
