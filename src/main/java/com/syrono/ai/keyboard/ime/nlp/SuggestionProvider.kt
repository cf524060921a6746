package com.syrono.ai.keyboard.ime.nlp

import app.subtype.Subtype
import app.spelling.BreakIterators
import app.spelling.WordBoundaries2
import editor.EditorContent
import editor.TextRange

interface SuggestionProvider : NlpProvider {

    suspend fun suggest(
        subtype: Subtype,
        content: EditorContent,
        rawInput: String,
    ): List<SuggestionCandidate?>

    suspend fun getListOfWords(): List<String?>

    fun getFrequencyForWord(word: String?): Double?

    fun addSuggestion(suggestion: SuggestionCandidate?)

    fun notifySuggestionAccepted(suggestion: SuggestionCandidate?)

    fun notifySuggestionReverted(suggestion: SuggestionCandidate?)

    /**
     * Offsets index both texts as one string: start counts from the beginning of
     * textBeforeSelection, and end adds its length to the offset in textAfterSelection.
     */
    suspend fun determineLocalComposing(
        subtype: Subtype,
        textBeforeSelection: CharSequence,
        textAfterSelection: CharSequence,
        breakIterators: BreakIterators,
        cursorCapsMode: Int,
    ): TextRange {
        val wordBreakers = WordBoundaries2.getWordBreakers()
        val start = textBeforeSelection
        val end = textAfterSelection

        // The composing word is the run of non-breaker characters around the cursor.
        if (start.isNotEmpty() || end.isNotEmpty()) {
            val lastChar = start.lastOrNull()
            // A breaker right before the cursor means no word is being composed, even if text
            // follows; an empty textBeforeSelection still lets the word after the cursor count.
            if (lastChar == null || !wordBreakers.contains(lastChar)) {
                // Word breakers without periods, so that periods inside a word (e.g. in
                // e-mail addresses) do not end it.
                val periods = charArrayOf('.')
                val collection: ArrayList<Char> = ArrayList<Char>()
                for (element in wordBreakers) {
                    if (element == periods[0]) continue
                    collection.add(element)
                }
                val wordBreakersWithoutPeriods = collection.toCharArray()

                // Walk back from the cursor until a breaker (periods excluded)
                var start1 = start.length
                while (start1 > 0) {
                    val c: Char = start[start1 - 1]
                    if (wordBreakersWithoutPeriods.contains(c)) break
                    start1--
                }

                // Walk forward from the cursor until a breaker (periods excluded)
                var end1 = 0
                while (end1 < end.length) {
                    val c: Char = end[end1]
                    if (wordBreakersWithoutPeriods.contains(c)) break
                    end1++
                }

                // Walk back from the cursor until any word breaker
                var startAllBreakers = start.length;
                while (startAllBreakers > 0) {
                    val c: Char = start[startAllBreakers - 1]
                    if (wordBreakers.contains(c)) break
                    startAllBreakers--;
                }

                // Walk forward from the cursor until any word breaker
                var endAllBreakers = 0;
                while (endAllBreakers < end.length) {
                    val c: Char = end[endAllBreakers]
                    if (wordBreakers.contains(c)) break
                    endAllBreakers++;
                }

                // True only when a non-breaker touches the cursor; otherwise the result is
                // Unspecified.
                if (start1 < start.length || end1 > 0) {
                    // A word containing '@' keeps its periods, otherwise any breaker ends it.
                    val composing = start.subSequence(start1, start.length).toString() +
                            end.subSequence(0, end1).toString()
                    // E.g. before "ab.c", after "d x", with ' ' and '.' in WORD_BREAKERS:
                    // composing is "ab.cd", with no '@', so the range is 3..5, covering "cd".
                    if (composing.contains('@')) {
                        return TextRange(start1, start.length + end1)
                    }
                    return TextRange(startAllBreakers, start.length + endAllBreakers)
                }
            }
        }
        return TextRange.unspecified()
    }
}
