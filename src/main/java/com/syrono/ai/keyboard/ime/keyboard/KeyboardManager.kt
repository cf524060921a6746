package com.syrono.ai.keyboard.ime.keyboard

import app.currency.KeyboardFlags
import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import app.backup.AppResolver
import app.backup.ImeUtils
import com.syrono.ai.keyboard.ime.text.gestures.SwipeAction
import app.currency.ComputingEvaluator
import app.currency.CharacterKey
import app.currency.CurrencySymbols
import app.currency.ForceMode
import app.currency.ImeStateHolder
import app.currency.enterKeyAction
import app.currency.KeyEvaluationContext
import app.currency.KeyboardMode
import app.currency.CursorTracker
import app.currency.MicUpgradeState
import app.currency.SlotLayout
import app.currency.isWordCharacter
import app.currency.sentenceEndSuffix
import app.handwriting.HandwritingSession
import app.input.InputFeedbackController
import app.input.ShiftState
import app.keyboard.KeyType
import app.keyboard.KeyboardModes
import app.keyboard.SmartbarState
import app.keyboard.textkey.KeyboardState
import app.keyboard.textkey.TextKey
import app.search.SearchHistoryRepository
import app.spelling.AutocorrectAdaptiveLevel
import app.spelling.LanguageSettings
import app.spelling.LearnCommittedWord
import app.spelling.WordCandidate
import com.syrono.ai.keyboard.TypingAnalytics
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.ime.smartbar.CandidatesRowLambda4
import com.syrono.ai.keyboard.ime.voice_input.VoiceBannerAction
import editor.CapsMode
import editor.EditorContent
import app.subtype.Subtype
import app.subtype.SubtypeManager
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.ImeUiSubType
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository
import com.syrono.ai.keyboard.usecases.TutorialManager
import editor.EditorInfoWrapper
import editor.ImeAction
import editor.KeyboardTextEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The keyboard: its state (layer, shift, UI mode, flags), the text keyboard computed for the
 * active subtype, and what a key press does (type a character, delete, shift, switch layer or
 * language, enter).
 */
open class KeyboardManager(val context: Context) {
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    val prefs by florisPreferenceModel()

    val subtypeManager: SubtypeManager by lazy { AppResolver.getSubtypeManager(context).value as SubtypeManager }
    val editorInstance: KeyboardTextEditor by lazy { AppResolver.getEditorInstance(context).value as KeyboardTextEditor }

    val nlpManager get() = AppResolver.resolveApp(context).nlpManager.value
    private val adaptiveAutocorrect get() = AppResolver.resolveApp(context).adaptiveAutocorrect.value
    val tutorialManager: TutorialManager get() = AppResolver.resolveApp(context).tutorialManager.value
    val keyboardSuggestionRepository: KeyboardSuggestionRepository
        get() = AppResolver.resolveApp(context).keyboardSuggestionRepository.value

    val layoutManager = LayoutManager(context)
    val inputFeedbackController = InputFeedbackController(context)
    val activeState = ImeStateHolder()

    /** Which panel of a mode with several (translate, voice, clever reply) is open. */
    var activeSubState: ImeUiSubType by mutableStateOf(ImeUiSubType.UNKNOWN)

    private var editorInfo: EditorInfoWrapper = EditorInfoWrapper.Unspecified

    /** Bumped each time a new evaluator is made, so stale keyboards can be told apart. */
    var activeEvaluatorVersion: Int = 0
        private set
    private val _activeEvaluator = MutableStateFlow<ComputingEvaluator>(newEvaluator(KeyboardState.create()))
    val activeEvaluator: StateFlow<ComputingEvaluator> = _activeEvaluator.asStateFlow()

    private val _activeKeyboard = MutableStateFlow(KeyboardState.create())
    /** The text keyboard of the active subtype and layer, computed against [activeEvaluator]. */
    val activeKeyboard: StateFlow<KeyboardState> = _activeKeyboard.asStateFlow()

    /** The candidates strip computes its actions against the same state as the keys. */
    val activeSmartbarEvaluator: StateFlow<ComputingEvaluator> get() = activeEvaluator

    /** The text of the keyboard's own input field (emoji search); read by the text layout, cleared on entering EMOJI_SEARCH. */
    val internalInputText = MutableStateFlow(TextFieldValue(""))

    /** The built-in composers, by the names subtypes give them. */
    val resources = KeyboardResources(context)

    /** Where the editor last put the cursor (-1: not known). */
    val cursorTracker = CursorTracker()

    /** The banner shown over the voice bar (upgrade, enable, microphone permission), NONE when none. */
    var voiceBannerType: MicUpgradeState by mutableStateOf(MicUpgradeState.NONE)

    /** True while the window is laid out for a large screen (smallest width of 600 dp or more). */
    val largeScreenFlow = MutableStateFlow(false)

    val searchTermHistory: SearchHistoryRepository
        get() = AppResolver.resolveApp(context).searchHistoryRepository.value

    private var lastShiftTapMs = 0L

    init {
        scope.launch { activeState.collect { reloadKeyboard() } }
        scope.launch { subtypeManager.activeSubtypeFlow.collect { reloadKeyboard() } }
        // The number row and the hint switches of the settings change the keys: they are computed again.
        listOf(prefs.keyboard.numberRow, prefs.keyboard.hintedNumberRowEnabled, prefs.keyboard.hintedSymbolsEnabled).forEach { it.observeForever { reloadKeyboard() } }
        // Each sentence starts shifted: the field's caps mode at the cursor turns the automatic shift on or off
        // (posted, so a key press has unshifted after its character first).
        scope.launch(Dispatchers.Main) {
            editorInstance.activeCursorCapsModeFlow.collect { caps ->
                if (activeState.inputShiftState != ShiftState.CAPS_LOCK && prefs.correction.autoCapitalization.get()) {
                    activeState.inputShiftState = if (caps != CapsMode.NONE) ShiftState.SHIFTED_AUTOMATIC else ShiftState.UNSHIFTED
                }
            }
        }
        nlpManager.start()
    }

    private fun newEvaluator(keyboard: KeyboardState): ComputingEvaluator {
        activeEvaluatorVersion++
        return KeyEvaluationContext(
            this, activeEvaluatorVersion, keyboard, editorInfo, activeState.snapshot(),
            runCatching { subtypeManager.activeSubtype }.getOrDefault(Subtype.DEFAULT),
        )
    }

    /** The text keyboard of [subtype] for [mode], its keys computed against the present state. */
    suspend fun layoutKeyboard(subtype: Subtype, mode: KeyboardMode): KeyboardState {
        val keyboard = layoutManager.computeKeyboardAsync(mode, subtype).await()
        keyboard.compute(KeyEvaluationContext(this, activeEvaluatorVersion, keyboard, editorInfo, activeState.snapshot(), subtype))
        return keyboard
    }

    /** Computes the keyboard again for the active subtype, layer and state. */
    fun reloadKeyboard() {
        val subtype = subtypeManager.activeSubtype
        val mode = activeState.keyboardMode
        scope.launch {
            val keyboard = runCatching { layoutManager.computeKeyboardAsync(mode, subtype).await() }.getOrNull()
                ?: return@launch
            // A reload started later for another subtype or layer may have finished first: keep its keyboard.
            if (subtype != subtypeManager.activeSubtype || mode != activeState.keyboardMode) return@launch
            val evaluator = newEvaluator(keyboard)
            keyboard.compute(evaluator)
            _activeEvaluator.value = evaluator
            _activeKeyboard.value = keyboard
        }
    }

    /**
     * A new field got focus (the editor has set the layer for its input type): the keys are
     * computed for this field, in text mode, shifted when the field starts a sentence (and auto-capitalisation is on).
     */
    fun onStartInputView(info: EditorInfo) {
        editorInfo = EditorInfoWrapper(info)
        activeState.beginBatchEdit()
        activeState.imeUiMode = ImeUiMode.TEXT
        activeState.inputShiftState =
            if (info.initialCapsMode != 0 && prefs.correction.autoCapitalization.get()) ShiftState.SHIFTED_AUTOMATIC else ShiftState.UNSHIFTED
        activeState.endBatchEdit()
    }

    fun setCursorPosition(pos: Int) = cursorTracker.setCursor(pos)

    fun setLargeScreen(isLargeScreen: Boolean) {
        largeScreenFlow.value = isLargeScreen
    }

    fun isMediaSearchActive(): Boolean = activeState.imeUiMode == ImeUiMode.EMOJI_SEARCH

    /** Commits what is being composed for [subtype] as it stands, before the keyboard is left. */
    fun pickSpellingCorrection(subtype: Subtype) {
        editorInstance.finalizeComposing(null)
    }

    /** A tapped candidate of the strip goes into the field in place of the word being typed. */
    fun commitCandidate(candidate: SuggestionCandidate, fromTap: Boolean) {
        editorInstance.commitSuggestion(candidate)
    }

    /**
     * Commits the suggestion shown first on the strip (a glide preview) in place of the word at the
     * cursor of [content].
     */
    fun commitSuggestion(content: EditorContent, fromTap: Boolean) {
        val candidate = nlpManager.internalSuggestions.second.firstOrNull() ?: return
        commitCandidate(candidate, fromTap)
    }

    /** The space key: a space, with the editor's auto-space rules; a second quick one after a word ends the sentence. */
    fun handleSpace(data: CharacterKey?) {
        val now = android.os.SystemClock.uptimeMillis()
        val before = editorInstance.getExpectedContent().textBeforeSelection
        if (prefs.correction.doubleSpacePeriod.get() && now - lastSpaceMs <= DOUBLE_TAP_MS && before.length >= 2 && before.endsWith(' ') &&
            isWordCharacter(Character.codePointBefore(before, before.length - 1))
        ) {
            val locale = subtypeManager.activeSubtype.primaryLocale
            sentenceEndSuffix(locale.language, locale.script, activeState.keyVariation)?.let { if (editorInstance.replaceBeforeSelection(1, it)) return }
        }
        lastSpaceMs = now
        val word = editorInstance.getExpectedContent().currentWordText
        // Auto-correction: the first candidate, when the engine allows it and the auto-correct languages screen
        // has not turned the language off, goes in place of the typed word.
        nlpManager.flush()
        val candidate = nlpManager.internalSuggestions.second.firstOrNull()
        var learned = word
        if (word.isNotEmpty() && prefs.suggestion.autoCorrection.get() && (candidate as? WordCandidate)?.isEligibleForAutoCommit == true &&
            LanguageSettings.isLanguageEnabled(subtypeManager.activeSubtype.primaryLocale.languageTag(), prefs.suggestion.autoCorrectionOffLanguages.get(),
                subtypeManager.subtypes.map { it.primaryLocale.languageTag() }) &&
            editorInstance.commitSuggestion(candidate)
        ) {
            nlpManager.lastWordAtTheTimeOfAutoCorrect = word
            nlpManager.lastAutoCorrectedWord = candidate.text.toString()
            scope.launch { LearnCommittedWord(candidate, word, false, false, null, adaptiveAutocorrect, subtypeManager.activeSubtype.primaryLocale.language).execute() }
            // The word committed is learned, not the misspelling it replaced.
            learned = candidate.text.toString()
        }
        scope.launch { HandleSpaceLearnAction(this@KeyboardManager, learned).run() }
        editorInstance.commitTextWithAutoSpace(" ")
    }

    private var lastSpaceMs = 0L

    /** Delete right after an auto-correction puts the typed word back in place of the correction and its space. */
    private fun revertAutoCorrection(): Boolean {
        if (!prefs.suggestion.undoAutoCorrectOnBackSpace.get()) return false
        val corrected = nlpManager.lastAutoCorrectedWord ?: return false
        val typed = nlpManager.lastWordAtTheTimeOfAutoCorrect ?: return false
        if (!editorInstance.getExpectedContent().textBeforeSelection.endsWith("$corrected ")) return false
        scope.launch { HandleDeleteRevertAction(this@KeyboardManager, typed).run() }
        // The adaptive level counts the undone correction (the revert total and the reverted word are HandleDeleteRevertAction's).
        adaptiveAutocorrect.updateCounts(subtypeManager.activeSubtype.primaryLocale.language, true)
        AutocorrectAdaptiveLevel.onSuggestionDismissed(context)
        nlpManager.lastAutoCorrectedWord = null
        return editorInstance.replaceBeforeSelection(corrected.length + 1, typed)
    }

    fun onVoiceBannerAction(isUpgrade: Boolean) = VoiceBannerAction(isUpgrade, lazyOf(this), 0).invoke()

    fun dismissVoiceBanner(isUpgrade: Boolean) = VoiceBannerAction(isUpgrade, lazyOf(this), 1).invoke()

    /** A transcript went into the field: the voice banner has done its part. */
    fun onVoiceTypingUsed() {
        voiceBannerType = MicUpgradeState.NONE
    }

    /** Back closes an open panel and returns to the keys; false when there was none to close. */
    fun onBack(): Boolean {
        if (activeState.imeUiMode == ImeUiMode.TEXT) return false
        activeState.imeUiMode = ImeUiMode.TEXT
        return true
    }

    /** Leaves the emoji search field and goes back to the emoji panel. */
    fun closeEmojiSearch() {
        activeState.imeUiMode = ImeUiMode.MEDIA
    }

    /** What the utility key does now, from its settings and the number of languages. */
    fun resolveSmartbarState(): SmartbarState = KeyboardModes.resolveChoice(
        prefs.keyboard.utilityKeyEnabled.get(), prefs.keyboard.utilityKeyAction.get(), hasMultipleSubtypes(),
    )

    fun hasMultipleSubtypes(): Boolean = subtypeManager.subtypes.size > 1

    fun incognitoMode(): ForceMode = prefs.advanced.incognitoMode.get()

    fun isHistoryKeyEnabled(): Boolean = prefs.clipboard.historyEnabled.get()

    fun hasClipboardContent(): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        return clipboard.hasPrimaryClip()
    }

    /**
     * The currency key of slot [code] (-801..-806) for [subtype]: the slots hold the common
     * currency signs, with the sign of the language's country put in front.
     */
    fun resolveCurrencySlot(subtype: Subtype, code: Int): CharacterKey? {
        val symbol = CurrencySymbols.currencySymbolFor(listOf(subtype.primaryLocale.country))
        return SlotLayout.Fallback.withCandidate(symbol).getSlot(code)
    }

    /** Types [data] (as computed for the present state) into the field, or carries out its function. */
    fun onKeyPress(data: CharacterKey, afterInk: Boolean = false) {
        // With pen input the handwriting session sees the key first: delete erases unsent ink, another key waits for the ink's word.
        if (!afterInk && editorInstance.isPenInputEnabled() && HandwritingSession.onKey(data.code, { onKeyPress(data, true) }, true)) return
        // In media search the keys write the search text, not the field.
        if (app.MediaManager.of(this).onKey(data)) return
        // Only the key right after an auto-correction may revert it.
        if (data.code != KEY_DELETE) nlpManager.lastAutoCorrectedWord = null
        when (data.code) {
            KEY_DELETE -> if (!revertAutoCorrection()) editorInstance.deleteBackward()
            KEY_SHIFT -> onShiftTap()
            KEY_ENTER -> {
                // A single-line field's own action (search, send, go...) runs; otherwise a new line.
                val action = activeEvaluator.value.enterKeyAction()
                if (action != null && action != ImeAction.NONE && action != ImeAction.UNSPECIFIED) {
                    editorInstance.performEditorAction(action)
                } else {
                    editorInstance.commitEnter()
                }
            }
            KEY_VIEW_CHARACTERS, KEY_VIEW_CHARACTERS_ALT -> activeState.keyboardMode = KeyboardMode.CHARACTERS
            KEY_VIEW_SYMBOLS -> activeState.keyboardMode = KeyboardMode.SYMBOLS
            KEY_VIEW_SYMBOLS2 -> activeState.keyboardMode = KeyboardMode.SYMBOLS2
            KEY_VIEW_NUMERIC -> activeState.keyboardMode = KeyboardMode.NUMERIC
            KEY_VIEW_NUMERIC_ADVANCED -> activeState.keyboardMode = KeyboardMode.NUMERIC_ADVANCED
            KEY_VIEW_PHONE -> activeState.keyboardMode = KeyboardMode.PHONE
            KEY_VIEW_PHONE2 -> activeState.keyboardMode = KeyboardMode.PHONE2
            KEY_LANGUAGE_SWITCH -> subtypeManager.switchToNextSubtype()
            KEY_EMOJI -> activeState.imeUiMode = ImeUiMode.MEDIA
            // The AI keys open their panels (ImeUiWeightedContent draws each mode; translate is a COMMON sub-state).
            -214 -> activeState.imeUiMode = ImeUiMode.WORD_TUNE
            -215 -> activeState.imeUiMode = ImeUiMode.CHAT_GPT
            -216 -> activeState.imeUiMode = ImeUiMode.GRAMMAR
            -217 -> {
                activeSubState = ImeUiSubType.TRANSLATE
                activeState.imeUiMode = ImeUiMode.COMMON
            }
            KEY_COPY -> editorInstance.copySelection()
            KEY_CUT -> editorInstance.cutSelection()
            KEY_PASTE -> editorInstance.pasteFromClipboard()
            KEY_SELECT_ALL -> editorInstance.selectAllText()
            -242 -> activeState.setFlag(65536L, !activeState.hasFlag(65536L))
            // The floating keyboard key turns floating mode on or off (FlorisImeService.ImeUiWrapper shows the dock).
            -246 -> prefs.keyboard.floatingKeyboardEnabled.let { it.set(!it.get()) }
            // The reply key opens the clever-reply panel (a COMMON sub-state); the panel closes itself through isLanviLiaActive.
            -218 -> {
                activeSubState = ImeUiSubType.CLEVER_REPLY
                activeState.imeUiMode = ImeUiMode.COMMON
                activeState.isLanviLiaActive = true
            }
            // The mic key opens the voice typing bar; VoiceInputLayout starts the recording when it is shown.
            -233 -> {
                activeState.imeUiMode = ImeUiMode.COMMON
                activeSubState = ImeUiSubType.VOICE
            }
            // The quick actions: the clipboard panel, the app's settings and themes, incognito, undo/redo, the cursor moves.
            -213 -> activeState.imeUiMode = ImeUiMode.CLIPBOARD
            -301 -> FlorisImeService.launchSettings()
            -302 -> FlorisImeService.openMainActivity("settings/theme")
            12307 -> prefs.advanced.forceIncognitoModeFromDynamic.let { it.set(!it.get()); activeState.setFlag(KeyboardFlags.FLAG_INCOGNITO, it.get()) }
            -131 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_Z, editorInstance.meta(ctrl = true))
            -132 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_Z, editorInstance.meta(ctrl = true, shift = true))
            -21 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT)
            -22 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT)
            -23 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_UP)
            -24 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN)
            -25 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_MOVE_HOME)
            -26 -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_MOVE_END)
            // The actions without a code (TextKey) are told apart by their label.
            0 -> when (data.label) {
                "one_handed_mode" -> prefs.keyboard.oneHandedMode.let { it.set(if (it.get() == OneHandedMode.OFF) OneHandedMode.END else OneHandedMode.OFF) }
                // The media search opens as the candidates row's search button opens it.
                "search" -> CandidatesRowLambda4(lazyOf(this), 10)()
            }
            else -> if (data.type == KeyType.CHARACTER || data.type == KeyType.NUMERIC) {
                val text = data.asString(false)
                if (text.isNotEmpty()) {
                    if (text == " ") handleSpace(data) else editorInstance.commitTextWithAutoSpace(text)
                    val shift = activeState.inputShiftState
                    if (shift == ShiftState.SHIFTED_MANUAL || shift == ShiftState.SHIFTED_AUTOMATIC) {
                        activeState.inputShiftState = ShiftState.UNSHIFTED
                    }
                }
            }
        }
    }

    /**
     * Carries out a swipe action (the gesture settings say which swipe does what): delete,
     * move the cursor, shift, switch language or keyboard, clipboard, hide the keyboard, the input method picker,
     * cycle the key layers, a space, undo/redo (as their keys), or show/hide the smartbar.
     */
    fun executeSwipeAction(action: SwipeAction) {
        when (action) {
            SwipeAction.DELETE_CHARACTER, SwipeAction.DELETE_CHARACTERS_PRECISELY -> editorInstance.deleteBackward()
            SwipeAction.DELETE_WORD, SwipeAction.DELETE_WORDS_PRECISELY -> editorInstance.deleteWord()
            SwipeAction.MOVE_CURSOR_LEFT -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT)
            SwipeAction.MOVE_CURSOR_RIGHT -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT)
            SwipeAction.MOVE_CURSOR_UP -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_UP)
            SwipeAction.MOVE_CURSOR_DOWN -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN)
            SwipeAction.MOVE_CURSOR_START_OF_LINE -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_MOVE_HOME)
            SwipeAction.MOVE_CURSOR_END_OF_LINE -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_MOVE_END)
            SwipeAction.SELECT_CHARACTERS_PRECISELY, SwipeAction.SELECT_WORDS_PRECISELY -> editorInstance.selectAllText()
            SwipeAction.SHIFT -> onShiftTap()
            SwipeAction.SWITCH_TO_NEXT_SUBTYPE -> subtypeManager.switchToNextSubtype(true)
            SwipeAction.SWITCH_TO_PREV_SUBTYPE -> subtypeManager.switchToNextSubtype(false)
            SwipeAction.SWITCH_TO_CLIPBOARD_CONTEXT -> activeState.imeUiMode = ImeUiMode.CLIPBOARD
            SwipeAction.HIDE_KEYBOARD -> ImeUtils.hideKeyboard()
            SwipeAction.SHOW_INPUT_METHOD_PICKER ->
                context.getSystemService(InputMethodManager::class.java)?.showInputMethodPicker()
            SwipeAction.CYCLE_TO_NEXT_KEYBOARD_MODE, SwipeAction.CYCLE_TO_PREVIOUS_KEYBOARD_MODE -> {
                val layers = listOf(KeyboardMode.CHARACTERS, KeyboardMode.SYMBOLS, KeyboardMode.SYMBOLS2)
                val step = if (action == SwipeAction.CYCLE_TO_NEXT_KEYBOARD_MODE) 1 else layers.size - 1
                val index = layers.indexOf(activeState.keyboardMode).coerceAtLeast(0)
                activeState.keyboardMode = layers[(index + step) % layers.size]
            }
            SwipeAction.INSERT_SPACE -> handleSpace(null)
            SwipeAction.MOVE_CURSOR_START_OF_PAGE -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_MOVE_HOME, editorInstance.meta(ctrl = true))
            SwipeAction.MOVE_CURSOR_END_OF_PAGE -> editorInstance.sendDownUpKeyEvent(KeyEvent.KEYCODE_MOVE_END, editorInstance.meta(ctrl = true))
            SwipeAction.UNDO -> onKeyPress(TextKey.undo)
            SwipeAction.REDO -> onKeyPress(TextKey.redo)
            SwipeAction.SWITCH_TO_PREV_KEYBOARD -> ImeUtils.switchToPreviousInputMethod()
            SwipeAction.TOGGLE_SMARTBAR_VISIBILITY -> prefs.smartbar.enabled.let { it.set(!it.get()) }
            else -> {}
        }
    }

    /** A tap turns shift on or off; a second tap within the double-tap time locks the caps. */
    private fun onShiftTap() {
        val now = android.os.SystemClock.uptimeMillis()
        val doubleTap = now - lastShiftTapMs <= DOUBLE_TAP_MS
        lastShiftTapMs = now
        activeState.inputShiftState = when {
            activeState.inputShiftState == ShiftState.CAPS_LOCK -> ShiftState.UNSHIFTED
            doubleTap && activeState.inputShiftState == ShiftState.SHIFTED_MANUAL -> ShiftState.CAPS_LOCK
            activeState.inputShiftState == ShiftState.UNSHIFTED -> ShiftState.SHIFTED_MANUAL
            else -> ShiftState.UNSHIFTED
        }
    }

    companion object {
        const val KEY_ENTER = 10
        const val KEY_DELETE = -7
        const val KEY_SHIFT = -11
        const val KEY_COPY = -31
        const val KEY_CUT = -32
        const val KEY_PASTE = -33
        const val KEY_SELECT_ALL = -35
        const val KEY_VIEW_CHARACTERS = -201
        const val KEY_VIEW_SYMBOLS = -202
        const val KEY_VIEW_SYMBOLS2 = -203
        const val KEY_VIEW_NUMERIC = -204
        const val KEY_VIEW_NUMERIC_ADVANCED = -205
        const val KEY_VIEW_PHONE = -206
        const val KEY_VIEW_PHONE2 = -207
        const val KEY_VIEW_CHARACTERS_ALT = -211
        const val KEY_EMOJI = -212
        const val KEY_LANGUAGE_SWITCH = -227
        private const val DOUBLE_TAP_MS = 300L
    }
}
