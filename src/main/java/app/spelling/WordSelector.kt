/*
 * Resolves the word range to check or cut around the cursor by narrowing
 * WordBoundaries2.wordRangeAround with language rules. In order, resolveWordRange trims
 * mixed-script words to the cursor's script, keeps one ZWNJ-separated part for Urdu, rejects a
 * word holding another script when the preferred script is Latin, and moves the start to
 * capitalizedCursorPos. For languages written without spaces it intersects the range with
 * WordBoundaries.findWordAcross and lets the selector's lookupCut choose between the two. Several
 * steps return early, so later steps only see ranges that passed the earlier ones.
 */
package app.spelling

import app.romaji.LabeledRule
import app.subtype.Subtype
import editor.EditorContent
import editor.SelectionCallback
import editor.TextRange
import java.lang.Character.UnicodeScript

internal interface WordSelector : SuggestionProvider {

    fun selectWord(
        subtype: Subtype,
        textBeforeSelection: CharSequence,
        textAfterSelection: CharSequence,
        context: WordContext,
        cursorPos: Int,
        callback: SelectionCallback
    ): Any?

    fun addListener(listener: SuggestionRequest)

    suspend fun prepareCut(
        subtype: Subtype,
        editorRange: EditorContent,
        selectionStart: Int,
        useFullTextBefore: Boolean,
        includeFallbackWord: Boolean
    ): TextRange

    fun handle(listener: SuggestionRequest): Jb.B_2

    suspend fun lookupCut(word: String): Boolean

    fun removeListener(listener: SuggestionRequest)

    companion object {
        suspend fun resolveWordRange(
            selector: WordSelector,
            subtype: Subtype,
            textBeforeSelection: CharSequence,
            textAfterSelection: CharSequence,
            capitalizedCursorPos: Int
        ): TextRange {
            val basicRange =
                WordBoundaries2.wordRangeAround(textBeforeSelection, textAfterSelection)
            val editorText = textBeforeSelection.toString() + textAfterSelection.toString()
            val originalCursorPos = textBeforeSelection.length
            val cursorPos = originalCursorPos
            val isScriptDelimWordLanguage =
                LabeledRule.isScriptDelimited(subtype.composer.componentId)
            val prefLang = UnicodeScriptResolver.getScript(subtype)
            val localeStr = subtype.primaryLocale.language


            // Script trimming runs for script-delimited languages and when the preferred script is
            // Latin. It needs a valid range that holds the cursor and two or more distinct
            // non-null scripts.
            var basic = if (!isScriptDelimWordLanguage && prefLang !== UnicodeScript.LATIN) basicRange else {
                val basicRng = basicRange

                if (!basicRng.isValid) basicRng else if (basicRng.end > editorText.length || cursorPos < basicRng.start || cursorPos > basicRng.end) basicRng else {
                    val mixedScript = HashSet<UnicodeScript>()
                    for (index in basicRng.start until basicRng.end) {
                        UnicodeScriptResolver.scriptOf(editorText[index])?.let { mixedScript.add(it) }
                    }

                    // targetScript cannot fail here: the two searches together cover the whole
                    // range, and a range with two scripts has some character whose script is
                    // non-null, so firstNotNullOf finds one.
                    if (mixedScript.size < 2) basicRng else {
                        // Script of the character before the cursor, else the nearest scripted one after it, else before it
                        val targetScript = if (cursorPos > basicRng.start && UnicodeScriptResolver.scriptOf(editorText[cursorPos - 1]) != null) {
                            UnicodeScriptResolver.scriptOf(editorText[cursorPos - 1])!!
                        } else {
                            (cursorPos until basicRng.end).firstNotNullOfOrNull { UnicodeScriptResolver.scriptOf(editorText[it]) }
                                ?: (cursorPos - 1 downTo basicRng.start).firstNotNullOf { UnicodeScriptResolver.scriptOf(editorText[it]) }
                        }

                        // Both edges grow from the cursor through characters of targetScript or of
                        // no script and stop at another script; where scriptOf gives Latin for
                        // "abc" and Cyrillic for "ДЕФ", "abcДЕФ" with the cursor at 3 becomes (0,
                        // 3).
                        var trimmedStart = cursorPos
                        while (trimmedStart > basicRng.start) {
                            val ms = UnicodeScriptResolver.scriptOf(editorText[trimmedStart - 1])
                            if (ms != null && ms !== targetScript) break
                            trimmedStart--
                        }

                        var trimmedEnd = cursorPos
                        while (trimmedEnd < basicRng.end) {
                            val ms = UnicodeScriptResolver.scriptOf(editorText[trimmedEnd])
                            if (ms != null && ms !== targetScript) break
                            trimmedEnd++
                        }

                        TextRange(trimmedStart, trimmedEnd)
                    }
                }
            }

            // Urdu: keep only the ZWNJ-separated part around the cursor
            if (basic.isValid && localeStr.equals("ur", ignoreCase = true)) {
                // Example: a range (0, 8) holding "ab", ZWNJ, "cd", ZWNJ, "ef" with the cursor at
                // 4 gives start 3 and end 5, so just "cd"; with the cursor at 2 the range
                // collapses to (0, 2).
                var zwnjStart = basic.start
                var zwnjEnd = basic.end
                for (index in basic.start until minOf(originalCursorPos, minOf(basic.end, editorText.length))) {
                    if (editorText[index] == '\u200c') {
                        zwnjStart = index + 1
                    }
                }
                for (index in maxOf(originalCursorPos, basic.start) until minOf(basic.end, editorText.length)) {
                    if (editorText[index] == '\u200c') {
                        zwnjEnd = index
                        break
                    }
                }
                basic = if (zwnjStart >= zwnjEnd) TextRange.unspecified() else TextRange(zwnjStart, zwnjEnd)
            }

            // A Latin-script language rejects words containing characters of another script
            if (basic.isValid && !isScriptDelimWordLanguage) {
                // One character with a non-null, non-Latin script rejects the whole word and skips
                // every remaining step.
                val latinScript = if (prefLang === UnicodeScript.LATIN) prefLang else null
                val word = editorText.subSequence(basic.start, basic.end)
                if (latinScript != null) {
                    for (ch in word) {
                        val script = UnicodeScriptResolver.scriptOf(ch)
                        if (script != null && script != latinScript) {
                            return TextRange.unspecified()
                        }
                    }
                }
            }

            val disableBasicWordBoundaries = subtype.primaryLocale.isWordCutDisabled


            if (disableBasicWordBoundaries) {
                return basic
            }

            val textBeforeCursorLen = textBeforeSelection.length
            // Example: basic (2, 9) with 6 characters before the cursor: capitalizedCursorPos 4
            // gives (4, 9), 6 gives unspecified, and 2 or 7 leave the range unchanged.
            if (basic.isValid && capitalizedCursorPos in (basic.start + 1)..textBeforeCursorLen) {
                basic = if (capitalizedCursorPos == textBeforeCursorLen) {
                    TextRange.unspecified()
                } else {
                    TextRange(capitalizedCursorPos, basic.end)
                }
            }

            if (!basic.isValid) {
                return basic
            }
            val isScriptSegmentedWordLanguage = WordBoundaries.isScriptWithoutSpaces(localeStr)
            if (!isScriptSegmentedWordLanguage) {
                return basic
            }

            // A throwing segmenter falls back to basic; a null result or a disjoint overlap makes
            // walkBack2 unspecified.
            val alt = try {
                WordBoundaries.findWordAcross(textBeforeSelection, textAfterSelection, localeStr)
            } catch (e: Exception) {
                return basic
            }

            val walkBack = alt?.first?.toInt() ?: -1
            val forward = alt?.second?.toInt() ?: -1
            var walkBack2: TextRange = if (!basic.isValid || walkBack < 0 || forward <= walkBack) {
                TextRange.unspecified()
            } else {
                val fallbackStart = maxOf(basic.start, walkBack)
                val fallbackEnd = minOf(basic.end, forward)
                if (fallbackEnd <= fallbackStart) {
                    TextRange.unspecified()
                } else {
                    TextRange(fallbackStart, fallbackEnd)
                }
            }


            // isInvalid holds only when both ranges are valid, differ, both end at the cursor and
            // basic is 1 to 24 characters long; then lookupCut on basic's text picks basic or
            // walkBack2. Otherwise walkBack2 is returned as is, even when it is unspecified.
            val isInvalid = basic.isValid && walkBack2.isValid && walkBack2 != basic && basic.end == textBeforeCursorLen && walkBack2.end == basic.end && (basic.end - basic.start) in 1..24

            val currentWord = if (isInvalid) textBeforeSelection.subSequence(basic.start, basic.end).toString() else null
            if (currentWord == null) {
                return walkBack2
            }

            return if (selector.lookupCut(currentWord)) basic else walkBack2
        }
    }
}
