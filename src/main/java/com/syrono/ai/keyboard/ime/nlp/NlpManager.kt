package com.syrono.ai.keyboard.ime.nlp

import android.content.Context
import app.autocorrect.PredictionManager
import app.autocorrect.SuggestionKind
import app.spelling.BreakIterators
import app.spelling.WordCandidate
import app.spelling.WordBoundaries
import app.spelling.WordBoundaries2
import app.backup.AppResolver
import app.subtype.Subtype
import app.subtype.SubtypeManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import editor.EditorContent
import editor.KeyboardTextEditor
import editor.TextRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.atomic.AtomicInteger

/**
 * The keyboard's suggestion hub: asks the prediction engine for the word being typed, keeps the
 * newest candidate list, and tells the editor the punctuation rules of the language.
 */
class NlpManager(private val context: Context) {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** Punctuation rules of the active language; the default rule has the empty id. */
    data class LanguageConfig(
        val id: String,
        /** Symbols after which an auto space goes in. */
        val precedingSymbols: String,
        /** Symbols that may start the next word after an auto space. */
        val followingSymbols: String,
        /** Symbols that join two words without a space. */
        val joiningSymbols: String,
        /** Symbols that take a space before them when typed right after a word (none in the default rule). */
        val attachingSymbols: String,
        /** Symbols that take the place of an auto space before them. */
        val replacingSymbols: String,
    )

    /** One composing session; the id changes each time the pending word is dropped. */
    class Session(val id: Int)

    var languageConfig = LanguageConfig("", ".,?!:;", "([{\"'¿¡", "-'", "", ".,?!:;")
        private set

    /** The newest suggestions with the time of the request that made them (the candidates row observes it). */
    var internalSuggestions: Pair<Long, List<SuggestionCandidate>> by mutableStateOf(Pair(0L, emptyList()))

    private val sessionIds = AtomicInteger(0)
    @Volatile private var session = Session(sessionIds.incrementAndGet())
    @Volatile private var pending: Job? = null
    @Volatile private var forced = false

    fun activeSession(): Session = session

    /** The suggestion request still running, or null. */
    fun getPending(): Job? = pending?.takeIf { it.isActive }

    fun isDeferred(): Boolean = getPending() != null

    /** True while the active subtype's composer needs the candidates row whatever the setting. */
    fun isSuggestionForced(): Boolean = forced

    /** Asks the engine for candidates for the word at the cursor of [content]. */
    fun requestSuggestions(subtype: Subtype, content: EditorContent) {
        // Kana-kanji and pinyin input is only committed through the candidates.
        forced = subtype.primaryLocale.language in CANDIDATE_LANGUAGES
        val reqTime = System.nanoTime()
        val textBefore = content.textBeforeSelection
        val word = content.currentWordText
        val before = if (word.isNotEmpty() && textBefore.endsWith(word)) textBefore.dropLast(word.length) else textBefore
        val previousWord = before.trimEnd().substringAfterLast(' ')
        pending?.cancel()
        pending = scope.launch {
            val manager = PredictionManager.getInstance() ?: return@launch
            val candidates = when (subtype.primaryLocale.language) {
                // The typed reading is converted from the read-only kana-kanji / pinyin language files.
                "ja" -> manager.kanaKanji.lookup(CONVERSION_LIMIT, word).map { WordCandidate(it, 1.0) }
                "zh" -> manager.pinyinConverter.lookup(word, previousWord).map { WordCandidate(it.text, 1.0) }
                else -> manager.predictTopFourRelevant(textBefore, previousWord, null, false)
                    .map { WordCandidate(it.text, it.score, it.kind != SuggestionKind.AUTOCORRECT || manager.isKnownWord(it.text), it.allowAutocommit) }
            }
            SuggestDirectlyLambda(this@NlpManager, reqTime, candidates)()
        }
    }

    /** Waits for the pending request, so its candidates are in place. */
    fun flush() {
        val job = pending ?: return
        if (job.isActive) runBlocking { job.join() }
    }

    /** Drops the pending request and the shown candidates and starts a new session. */
    fun clear() {
        pending?.cancel()
        pending = null
        internalSuggestions = Pair(System.nanoTime(), emptyList())
        session = Session(sessionIds.incrementAndGet())
    }

    /**
     * The word around the cursor as a range over [textBefore] + [textAfter]; it never starts
     * before [limit].
     */
    fun determineLocalComposing(
        textBefore: CharSequence,
        textAfter: CharSequence,
        breakIterators: BreakIterators,
        limit: Int,
    ): TextRange {
        var range = WordBoundaries2.wordRangeAround(textBefore, textAfter)
        if (!range.isValid) return range
        val language = (AppResolver.getSubtypeManager(context).value as SubtypeManager).activeSubtype.primaryLocale.language
        if (WordBoundaries.isScriptWithoutSpaces(language)) {
            val span = breakIterators.findWordAcross(textBefore, textAfter, language)
                ?: return TextRange.unspecified()
            val start = maxOf(range.start, span.first)
            val end = minOf(range.end, span.second)
            range = if (end <= start) TextRange.unspecified() else TextRange(start, end)
        }
        if (range.isValid && range.start < limit) {
            range = if (limit >= range.end || limit > textBefore.length) TextRange.unspecified() else TextRange(limit, range.end)
        }
        return range
    }

    /** Hands the layout's key neighbours to the prediction engine. */
    fun updateProviderSettings(keyNeighbours: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        PredictionManager.getInstance()?.setLayout(keyNeighbours as Map<Char, Set<Char>>)
    }

    /** True when the loaded language pack only suggests and never commits a word by itself. */
    fun shouldSkipAutoCommit(): Boolean =
        PredictionManager.getInstance()?.getPackBehavior().equals("suggest", ignoreCase = true)

    /** Shows the words decoded so far from a glide trace in the candidates row. */
    fun showGlidePreview(words: List<String>) {
        internalSuggestions = Pair(System.nanoTime(), words.map { WordCandidate(it, 1.0) })
    }

    /**
     * Commits the first glide-decoded word and leaves the others in the candidates row; returns the
     * committed word, or null when there was none.
     */
    fun commitGlideSuggestions(words: List<String>): String? {
        val word = words.firstOrNull() ?: return null
        val editor = AppResolver.getEditorInstance(context).value as KeyboardTextEditor
        if (!editor.commitTextInput(word)) return null
        internalSuggestions = Pair(System.nanoTime(), words.drop(1).map { WordCandidate(it, 1.0) })
        return word
    }

    /** Empties the candidates row. */
    fun resetStrip() {
        internalSuggestions = Pair(System.nanoTime(), emptyList())
    }

    /** Adds a picked word the dictionary doesn't hold to the user dictionary. */
    fun addSuggestion(candidate: SuggestionCandidate, subtype: Subtype) {
        val word = candidate.text.toString().trim()
        if (word.isEmpty()) return
        val manager = PredictionManager.getInstance() ?: return
        if (manager.getLastLoadedLanguage().isNotEmpty() &&
            !manager.getLastLoadedLanguage().startsWith(subtype.primaryLocale.language)
        ) return
        manager.addWordToDictionary(word)
    }

    private companion object {
        val CANDIDATE_LANGUAGES = setOf("ja", "zh")
        const val CONVERSION_LIMIT = 8
    }
}
