package com.syrono.ai.keyboard.ime.nlp

import app.langpack.PackScheduler
import app.langpack.runSubtypeAdded
import app.spelling.PackManager
import android.content.Context
import android.util.Size
import android.view.inputmethod.InlineSuggestion
import android.widget.inline.InlineContentView
import app.ime.suggest.InlineViewSetter
import app.spelling.InlineSuggestionConsumer
import app.autocorrect.PredictionManager
import app.autocorrect.SuggestionKind
import app.spelling.BreakIterators
import app.spelling.WordCandidate
import app.spelling.WordBoundaries
import app.spelling.WordBoundaries2
import app.backup.AppResolver
import app.dictionary3.ObserveLoadingLambda
import app.dictionary3.PredictionSuggestionProvider
import app.dictionary3.ProcessLanguageChange
import app.handwriting.HandwritingSession
import app.input.ShiftState
import app.spelling.RequestSuggestionsAction
import app.subtype.Subtype
import app.subtype.SubtypeManager
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.clipboardManager
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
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
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer
import android.view.textservice.SuggestionsInfo
import java.util.concurrent.atomic.AtomicInteger

/**
 * The keyboard's suggestion hub: asks the prediction engine for the word being typed, keeps the
 * newest candidate list, and tells the editor the punctuation rules of the language.
 */
class NlpManager(private val context: Context) {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val prefs by florisPreferenceModel()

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

    /** The word the latest auto-correction put in, and the typed word it replaced (a delete right after reverts it). */
    var lastAutoCorrectedWord: String? = null
    var lastWordAtTheTimeOfAutoCorrect: String? = null

    /** The autofill service's inline suggestions for the field (FlorisImeService.onInlineSuggestionsResponse); the candidates row shows them. */
    var inlineSuggestions: List<InlineSuggestion> by mutableStateOf(emptyList())
    private val inlineContentViews = ConcurrentHashMap<InlineSuggestion, InlineContentView>()

    /** Inflates [inlineSuggestion]'s view at [size] for [onInflate]; a view inflated before comes from the cache. */
    fun inflateInlineSuggestion(context: Context, size: Size, inlineSuggestion: InlineSuggestion, onInflate: InlineViewSetter) {
        inlineContentViews.keys.retainAll(inlineSuggestions.toSet())
        inlineContentViews[inlineSuggestion]?.let { onInflate.invoke(it); return }
        @Suppress("UNCHECKED_CAST")
        inlineSuggestion.inflate(context, size, context.mainExecutor, InlineSuggestionConsumer(this, inlineSuggestion, onInflate) as Consumer<InlineContentView?>)
    }

    private val sessionIds = AtomicInteger(0)
    @Volatile private var session = Session(sessionIds.incrementAndGet())
    @Volatile private var pending: Job? = null
    @Volatile private var forced = false

    fun activeSession(): Session = session

    val subtypeManager get() = AppResolver.getSubtypeManager(context).value as SubtypeManager

    /**
     * Started by the keyboard: keeps the engine's language in step with the active subtype and asks
     * for candidates whenever the field's content changes.
     */
    fun start() {
        val provider = PredictionSuggestionProvider(context)
        scope.launch {
            subtypeManager.activeSubtypeFlow.collect {
                ProcessLanguageChange.process(provider, it)
                PackManager.applyLanguageAt(context, provider.predictionManager, it.primaryLocale.toTag('-'), 0L)
            }
        }
        // The pack scheduler follows the subtype list: unused packs go, an added subtype's pack and files are fetched.
        scope.launch {
            var known: Set<Long>? = null
            subtypeManager.subtypesFlow.collect { list ->
                PackScheduler.onSubtypesChanged(context, provider.predictionManager, list.map { it.primaryLocale.toTag('-') })
                known?.let { ids -> list.filter { it.id !in ids }.forEach { PackScheduler.runSubtypeAdded(context, provider.predictionManager, it.primaryLocale.toTag('-'), it.id) } }
                known = list.mapTo(HashSet()) { it.id }
            }
        }
        scope.launch { ObserveLoadingLambda(provider)(this) }
        scope.launch {
            val editor = AppResolver.getEditorInstance(context).value as KeyboardTextEditor
            // With pen input the handwriting session keeps the written word's readings on the strip while that word is at the cursor.
            editor.activeContentFlow.collect { if (editor.isPenInputEnabled()) HandwritingSession.updateSuggestions() else RequestSuggestionsAction(this@NlpManager, it, 0).invoke() }
        }
        scope.launch {
            val editor = AppResolver.getEditorInstance(context).value as KeyboardTextEditor
            // The Suggestions switch, whichever screen sets it, empties or refills the strip at once.
            prefs.suggestion.enabled.observeForever { if (!editor.isPenInputEnabled()) RequestSuggestionsAction(this@NlpManager, editor.activeContentFlow.value, 0).invoke() }
            // A copy while the keyboard shows asks again, so the copied text is offered at once (clipboardCandidate).
            context.clipboardManager().value.primaryClipFlow.collect { if (!editor.isPenInputEnabled()) RequestSuggestionsAction(this@NlpManager, editor.activeContentFlow.value, 1).invoke() }
        }
    }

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
        clipboardCandidate(content)?.let { pending?.cancel(); internalSuggestions = Pair(reqTime, listOf(it)); return }
        // With Suggestions off the strip shows no words, unless the composer needs them.
        if (!forced && !prefs.suggestion.enabled.get()) { pending?.cancel(); internalSuggestions = Pair(reqTime, emptyList()); return }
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
                    .map { if (it.kind == SuggestionKind.EMOJI) EmojiSuggestionCandidate(it.text) else WordCandidate(it.text, it.score, it.kind != SuggestionKind.AUTOCORRECT || manager.isKnownWord(it.text), it.allowAutocommit) }
            }
            SuggestDirectlyLambda(this@NlpManager, reqTime, candidates)()
        }
    }

    /**
     * The spell check of [word] for the spell checker service: a word the engine knows, looked up as
     * the keyboard does (as typed, else in lower case: "I"), is in the dictionary, another is a typo
     * with up to [limit] of the engine's candidates for it.
     */
    suspend fun fetchSuggestionsInfo(subtype: Subtype, word: String, previousWords: List<String>, nextWords: List<String>, limit: Int): app.spelling.SpellingResult {
        val manager = PredictionManager.getInstance()
        if (word.isBlank() || manager == null || manager.resolveWord(word) != null) {
            return app.spelling.SpellingResult(SuggestionsInfo(SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY, app.spelling.SpellingResult.EMPTY_STRING_ARRAY))
        }
        val candidates = manager.predictTopFourRelevant(word, previousWords.lastOrNull().orEmpty(), null, false)
            .map { it.text }.filter { it != word }.take(limit)
        val attrs = SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO or
            (if (candidates.isEmpty()) 0 else SuggestionsInfo.RESULT_ATTR_HAS_RECOMMENDED_SUGGESTIONS)
        return app.spelling.SpellingResult(SuggestionsInfo(attrs, candidates.toTypedArray()))
    }

    /** The text copied last, while the field is blank and it was copied within the setting's timeout (seconds). */
    private fun clipboardCandidate(content: EditorContent): ClipboardSuggestionCandidate? {
        if (content.text.isNotBlank() || !prefs.suggestion.clipboardContentEnabled.get()) return null
        val item = context.clipboardManager().value.primaryClipFlow.value ?: return null
        if (item.type != ClipboardItemType.TEXT || item.text.isNullOrBlank()) return null
        if (System.currentTimeMillis() - item.creationTimestampMs >= prefs.suggestion.clipboardContentTimeout.get() * 1000L) return null
        return ClipboardSuggestionCandidate(item.text)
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
     * Commits the first glide-decoded word, in the case the shift asks for, and leaves the others in the
     * candidates row; a shift (not caps lock) is released as after a typed letter. Returns the committed
     * word, or null when there was none.
     */
    fun commitGlideSuggestions(words: List<String>): String? {
        val editor = AppResolver.getEditorInstance(context).value as KeyboardTextEditor
        val word = words.firstOrNull()?.let(editor.suggestionCasing(null, null)) ?: return null
        if (!editor.commitTextInput(word)) return null
        val state = editor.getKeyboardState()
        if (state.inputShiftState == ShiftState.SHIFTED_MANUAL || state.inputShiftState == ShiftState.SHIFTED_AUTOMATIC) {
            state.inputShiftState = ShiftState.UNSHIFTED
        }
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

    companion object {
        /** Keeps the inflated view of [suggestion] (the inflate callback, InlineSuggestionConsumer) and hands it to [setter]. */
        @JvmStatic
        fun cacheInlineContentView(manager: NlpManager, suggestion: InlineSuggestion, setter: InlineViewSetter, view: InlineContentView?) {
            if (view != null) manager.inlineContentViews[suggestion] = view
            setter.invoke(view)
        }

        val CANDIDATE_LANGUAGES = setOf("ja", "zh")
        const val CONVERSION_LIMIT = 8
    }
}

/** The copied text offered in the candidates row; the row offers a reply to it. */
class ClipboardSuggestionCandidate(override val text: CharSequence) : SuggestionCandidate {
    override val isPresentInDictionary: Boolean get() = true
}
