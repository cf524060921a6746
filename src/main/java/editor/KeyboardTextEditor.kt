/*
 * Connects keyboard actions to the focused field: it commits, deletes, pastes and selects text,
 * and can put a panel's result back into the field in place of text it read earlier. Most
 * decisions read the cached EditorContent from getExpectedContent; the InputConnection is used
 * only for key events, full-text reads, content commits and the checks in verifyFieldContent.
 * Several spacing states (auto space, phantom space, pick space, typed space, glide space) live
 * side by side as positions in the field, and each edit sets, keeps or clears them.
 * handleSelectionUpdate is where a cursor move drops whichever of them the cursor has left. The
 * replace paths share replaceInProgress: a compareAndSet claims it, and it is released either at
 * once when nothing is placed or in the finally block of the coroutine that launchReplace starts.
 * Field reads that may be slow run under an ElapsedTimer from slowEditor, and every caller extends
 * that hold in a finally block, so it is extended even when the read throws.
 */
package editor

import com.syrono.ai.keyboard.analytics.Analytics
import android.content.ClipDescription
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import assist.SentenceWatch
import clipboard.ClipboardPolicy
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import com.syrono.ai.keyboard.ime.clipboard.provider.MediaFiles
import app.backup.AppResolver
import app.clipboard2.ClipboardHistoryManager
import app.gesture.GlideTypingController
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.syrono.ai.keyboard.FlorisImeService
import editor.MarkTracker
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.romaji.AppenderRule
import app.romaji.ScriptRule
import composer.GraphemeDeletion
import app.extension.ChatPromptEntry
import app.currency.ForceMode
import app.currency.KeyboardFlags
import app.currency.KeyboardMode
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import app.keyboard.KeyVariation
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.ime.nlp.GlideCandidate
import app.spelling.SentenceBoundaries
import app.spelling.WordBoundaries2
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import app.handwriting.HandwritingPresets
import app.input.ShiftState
import text.WordCasing
import timber.log.Timber
import app.voice.VoiceRejectTracker
import ui.Toasts
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Adds spacing, pen-run and replace bookkeeping on top of EditorSession; the managers it needs are
 * fetched through AppResolver from the context passed in.
 */
class KeyboardTextEditor(context: Context) : EditorSession(context) {

    val prefs by florisPreferenceModel()
    /**
     * lazyOf wraps a value that is already computed, so the app is resolved when the editor is
     * constructed rather than on first use.
     */
    private val appContext by lazyOf(AppResolver.resolveApp(context))
    /**
     * Resolved on first access and cast to the concrete manager type; copy, cut, paste and the
     * fallback copies all go through this instance.
     */
    private val clipboardManager: ClipboardHistoryManager by lazy { AppResolver.getClipboardManager(context).value as ClipboardHistoryManager }
    private val glideTypingManager: GlideTypingController by lazy { AppResolver.resolveApp(context).glideTypingManager.value as GlideTypingController }
    private val inAppRatingManager: InAppRatingManager by lazy { AppResolver.getInAppRatingManager(context).value as InAppRatingManager }

    /**
     * Tracks a space the keyboard put after a punctuation mark; commitTextWithAutoSpace resets it
     * with the cursor end and the space position, and commitText consumes it when the user then
     * types a space.
     */
    val autoSpace = AutoSpaceState()

    /**
     * A space owed before the next word: shouldInsertSpacing checks it to prefix committed text
     * with " ", and most edits and cursor moves clear it.
     */
    val phantomSpace = PhantomSpaceState()

    /**
     * Receives this editor so that it can act on the field; while it is active,
     * handleSelectionUpdate resets to the new selection instead of running the base class update.
     */
    val massSelection = MassSelectionState(this)

    var currentInputPackageId: String? by mutableStateOf(null)
        private set
    /**
     * Cursor position right after a space that updatePickSpace committed, or -1.
     * handleSelectionUpdate keeps it only while the cursor stays at that position or one before
     * it.
     */
    private var keyboardSpacePosition: Int = -1

    /**
     * Watches the characters just typed; evaluateEdit and onSeparatorInput return a length and a
     * replacement that are then applied with replaceBeforeSelection.
     */
    private val swappedMarkWatch = MarkTracker()

    /**
     * Set together with keyboardSpacePosition in updatePickSpace; pickSpaceLanded becomes true
     * once the cursor reaches the space, which narrows the range of cursor positions that keep it.
     */
    private var pickSpaceEnd: Int = -1
    private var pickSpaceLanded: Boolean = false

    /**
     * End position of text committed by commitTextInput, plus whether that text joined the
     * following word and whether a space was put before it; the empty value means inactive.
     */
    private var glideSpace: GlideSpace = GlideSpace.empty()

    /**
     * Last chunk committed by commitTextInput or replaceLastWord; deleteBackward asks it how many
     * characters before the cursor still match it, so the whole chunk can be deleted at once.
     */
    private var gestureChunk: GestureChunk = GestureChunk.NONE

    /**
     * Range of the word that commitSuggestion put in place while glide space was active; a space
     * typed at its end steps over the existing space instead of inserting one.
     */
    private var pickedGlideWord: TextRange = TextRange.unspecified()

    /**
     * These four fields describe one typed space and change together in setTypedSpace and
     * clearTypedSpace: the cursor after it, the content snapshot taken then, fieldReadCount at
     * that moment and the last cursor seen at the space (-1 when none has been seen yet).
     */
    private var typedSpaceEnd: Int = -1
    private var typedSpaceContent: EditorContent? = null
    private var fieldReadsBeforeTypedSpace: Int = -1
    private var typedSpaceLastUpdate: Int = -1

    /**
     * Volatile because the paste fields are written on the paste path and read by
     * isComposingSuppressed, which the base session may call from another path; pasteEndPosition
     * is where the cursor should land after the paste.
     */
    @Volatile
    private var pasteEndPosition: Int = -1
    @Volatile
    private var pastedText: String? = null

    /**
     * Start of the stretch written with handwriting characters; it is started, moved or cleared on
     * selection updates and layout changes, and isCursorAtLayoutSwitch reads it.
     */
    private val penRun = PenRun()
    /**
     * Memo for full-field reads, keyed on the content snapshot and the wall-clock time passed to
     * getOrLoad.
     */
    private val fullReadMemo = TimedCache()
    /**
     * Hands out the ElapsedTimer tokens that bound how long field reads may run; extendHold is
     * called with the same token after each read.
     */
    private val slowEditor = HoldGate()
    /**
     * Bounds the getTextBeforeCursor call in verifyFieldContent and logs when that read times out.
     */
    private val verifyReadGate = ReadTimeoutGuard({ Timber.w("verifyFieldContent: the field read timed out") })

    /**
     * Holds the read result last sent to the panel by readAndMarkSent, so replaceSentText can look
     * for that same text in the field.
     */
    private val sentToPanel = SentToPanel()

    /**
     * Claimed with compareAndSet by each replace entry point, so only one result is committed at a
     * time; a second result arriving meanwhile is dropped.
     */
    private val replaceInProgress = AtomicBoolean(false)

    /**
     * Written by launchReplace and read by isReplaceRecent to tell whether a replace began less
     * than a second ago in the same field.
     */
    @Volatile
    private var replaceStartedAtMs: Long = 0L
    @Volatile
    private var replaceStartedIn: ReplaceFieldKey? = null

    /**
     * Besides the base reset, it drops every position-based spacing state, because those positions
     * refer to the previous field content.
     */
    override fun resetState() {
        super.resetState()
        swappedMarkWatch.cancelMark()

        autoSpace.clear()

        phantomSpace.clear()
        keyboardSpacePosition = -1
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        glideSpace = GlideSpace.empty()
        pastedText = null
        pasteEndPosition = -1
        massSelection.clear()
    }

    /**
     * Deletes exactly count characters; deleteBackward uses it to remove a gesture chunk whose
     * length it has just matched against the text before the cursor.
     */
    private fun deleteWordBefore(count: Int): Boolean {
        VoiceRejectTracker.onDestructiveEdit("delete_word")
        swappedMarkWatch.resetMark()
        autoSpace.clear()
        phantomSpace.clear()
        return deleteCharactersBeforeCursor(count)
    }

    /**
     * Each read asks for up to 20000 characters and is skipped once the token has elapsed, so a
     * slow editor cuts the read short. Any null read, missing connection, elapsed token or
     * exception gives null; a null selection counts as empty. For "hello world" with the cursor
     * after "hello " the result is ("hello ", "", "world").
     */
    fun readFullTextParts(token: ElapsedTimer): Triple<String, String, String>? {
        val connection = FlorisImeService.currentInputConnection()
        if (connection != null && !token.hasElapsed()) {
            try {
                val textBeforeCursor = connection.getTextBeforeCursor(20000, 0)
                if (textBeforeCursor != null && !token.hasElapsed()) {
                    val textAfterCursor = connection.getTextAfterCursor(20000, 0)
                    if (textAfterCursor != null && !token.hasElapsed()) {
                        val (before, after) = Pair(textBeforeCursor.toString(), textAfterCursor.toString())
                        val selected: CharSequence = connection.getSelectedText(0) ?: ""
                        return Triple(before, selected.toString(), after)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "readFullTextParts failed")
            }
        }
        return null
    }

    fun selectedText(): String = getExpectedContent().selectedText

    /**
     * Refuses empty text and raw-input editors, then applies the same spacing test that
     * commitTextInput uses.
     */
    fun canCommitText(text: String): Boolean {
        return text.isNotEmpty() && !activeInfoFlow.value.isRawInputEditor && shouldInsertSpaceBefore(text)
    }

    /**
     * Uses the service's current EditorInfo when no editor info is active yet, and reports false
     * when neither exists; the incognito flag is passed to the clipboard policy.
     */
    fun isEditorRestricted(): Boolean {
        val info = activeInfoFlow.value.takeIf { it !== EditorInfoWrapper.Unspecified }
            ?: FlorisImeService.currentEditorInfo()?.let { EditorInfoWrapper(it) }
            ?: return false
        return !ClipboardPolicy.allowsHistory(info, getKeyboardState().hasFlag(KeyboardFlags.FLAG_INCOGNITO))
    }

    // sends the key presses with the modifier keys held down around them
    override fun sendDownUpKeyEvent(keyCode: Int, metaState: Int, count: Int): Boolean {
        // A cursor key moves the caret away from every tracked position, so the pending composer
        // is flushed and the spacing states are dropped before the key is sent.
        if (TextHeuristics.isCursorKeyCode(keyCode)) {
            nlpManager.flush()
            nlpManager.clear()
            swappedMarkWatch.resetMark()
            autoSpace.clear()
            pickSpaceEnd = -1
            clearTypedSpace()
            pickedGlideWord = TextRange.unspecified()
            glideSpace = GlideSpace.empty()
        }
        // A count below one sends nothing and returns false, as does a missing connection.
        if (count >= 1) {
            val connection = FlorisImeService.currentInputConnection()
            if (connection != null) {
                connection.beginBatchEdit()
                val eventTime = SystemClock.uptimeMillis()
                val ctrl = metaState and KeyEvent.META_CTRL_ON
                // Modifier keys are pressed first and released after the main key in the reverse
                // order (shift, alt, ctrl), so the receiving view sees them held for the whole
                // burst.
                if (ctrl != 0) sendKeyDown(connection, eventTime, KeyEvent.KEYCODE_CTRL_LEFT)
                val alt = metaState and KeyEvent.META_ALT_ON
                if (alt != 0) sendKeyDown(connection, eventTime, KeyEvent.KEYCODE_ALT_LEFT)
                val shift = metaState and KeyEvent.META_SHIFT_ON
                if (shift != 0) sendKeyDown(connection, eventTime, KeyEvent.KEYCODE_SHIFT_LEFT)
                // Each press carries the repeat index, so a count of 3 sends down events with
                // repeat 0, 1 and 2 but only one up event.
                for (repeat in 0 until count) {
                    connection.sendKeyEvent(KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, repeat, metaState, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE, InputDevice.SOURCE_KEYBOARD))
                }
                sendKeyUp(connection, eventTime, keyCode, metaState)
                if (shift != 0) sendKeyUp(connection, eventTime, KeyEvent.KEYCODE_SHIFT_LEFT, 0)
                if (alt != 0) sendKeyUp(connection, eventTime, KeyEvent.KEYCODE_ALT_LEFT, 0)
                if (ctrl != 0) sendKeyUp(connection, eventTime, KeyEvent.KEYCODE_CTRL_LEFT, 0)
                // The batch edit groups the burst so the editor reports one selection update
                // instead of one per event.
                connection.endBatchEdit()
                return true
            }
        }
        return false
    }

    /**
     * True when the cursor sits right at the end of the last paste, judged by
     * isComposingSuppressed on the cached content.
     */
    fun isCursorAfterPaste(): Boolean {
        val content = getExpectedContent()
        return isComposingSuppressed(content.selection, content.textBeforeSelection)
    }

    /**
     * Compares by identity: a typed-space snapshot that is not the current content object means
     * the field has moved on since the space was typed.
     */
    fun hasStaleTypedSpace(): Boolean {
        val typedSpaceSelection = getTypedSpaceSelection()
        val current = getExpectedContent()
        return typedSpaceSelection != null && typedSpaceSelection !== current
    }

    fun shouldInsertSpaceBefore(text: String): Boolean {
        // When neither phantom spacing nor a punctuation boundary asks for a space, a space is
        // still added for text starting with a letter or digit, in a field that is not
        // space-sensitive, when the locale passes isNonSpacedLanguage and the text before ends in
        // closing punctuation.
        if (!shouldInsertSpacing(phantomSpace, text, true) && !isPunctuationBoundary(text, false)) {
            val first = text.firstOrNull()
            if (first == null || !Character.isLetterOrDigit(first) ||
                WordBreakUtils.isSpaceSensitive(activeInfoFlow.value.inputType) ||
                !TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtypeFlow.value.primaryLocale, false)
            ) return false
            if (!TextHeuristics.isClosingPunctuation(getExpectedContent().textBeforeSelection)) return false
        }
        // Every path that would add a space can still be vetoed by the address and field-type
        // checks.
        return !isSpaceSuppressedByContext()
    }

    // no space after the dot of an address being typed
    fun isSpaceSuppressedByContext(): Boolean {
        val textBefore = getExpectedContent().textBeforeSelection
        val inputType = activeInfoFlow.value.inputType
        // Only a trailing '.' triggers the address check: an e-mail address is cut to the part
        // after '@' and a URL to the part after "://", and the space is suppressed when what
        // remains contains neither '.' nor '/'.
        if (textBefore.isNotEmpty() && textBefore.last() == '.') {
            var token = textBefore.dropLast(1).takeLastWhile { !it.isWhitespace() }.toString()
            if (token.isNotEmpty() && !token.endsWith('.')) {
                val isAddress = when {
                    SentenceCapitalization.isEmailAddress(token) -> {
                        token = token.substringAfterLast('@', token)
                        true
                    }
                    token.contains("://") -> {
                        token = token.substringAfter("://", token)
                        true
                    }
                    else -> token.equals("www", ignoreCase = true) || token.startsWith("", ignoreCase = true)
                }
                if (isAddress) {
                    val host = if (token.equals("www", ignoreCase = true)) {
                        ""
                    } else {
                        token.drop(if (token.startsWith("", ignoreCase = true)) 4 else 0)
                    }
                    if (!host.contains('.') && !host.contains('/')) return true
                }
            }
        }
        // Outside the address case, fields that do not convert spacing always suppress, and
        // space-sensitive fields suppress unless the last character is opening punctuation; an
        // empty text before the cursor also suppresses in a space-sensitive field.
        val last = textBefore.lastOrNull()
        val spaceSensitive = WordBreakUtils.isSpaceSensitive(inputType)
        val noSpacing = WordBreakUtils.isNotSpaceConverting(inputType)
        return noSpacing || spaceSensitive && (last == null || !WordBoundaries2.isOpeningPunctuation(last))
    }

    /**
     * Any failure reading the active layout counts as pen input being off.
     */
    fun isPenInputEnabled(): Boolean = runCatching {
        HandwritingPresets.isHandwritingCharacters(subtypeManager.activeSubtypeFlow.value.layoutMap.characters)
    }.getOrDefault(false)

    fun isGlideSpaceActive(): Boolean {
        // Example: after a commit ending at 10, with the cursor collapsed at 10 and the text after
        // it starting with " ", glide space is active; moving the cursor or removing that space
        // ends it.
        if (glideSpace.isActive && phantomSpace.isPresent()) {
            val content = getExpectedContent()
            if (content.selection.isCollapsed && content.selection.start == glideSpace.end &&
                content.textAfterSelection.startsWith(" ")
            ) return true
        }
        return false
    }

    override fun shouldDetermineComposingRegion(editorInfo: EditorInfoWrapper): Boolean {
        // No composing region is derived while a phantom space is pending and not yet committed,
        // so the word before the cursor is not reopened for editing.
        return editorInfo.isComposingEnabled && (!phantomSpace.isActive() || phantomSpace.isCommitted())
    }

    fun isReplaceRecent(): Boolean {
        val inProgress = replaceInProgress.get()
        val replaceStartTime = replaceStartedAtMs
        val current = SystemClock.uptimeMillis()
        val sameTarget = replaceStartedIn == createFieldKey(activeInfoFlow.value)
        // The range excludes negative differences, so only a replace claimed within the last 999
        // ms in the same field key counts.
        return inProgress && sameTarget && current - replaceStartTime in 0L until 1000L
    }

    fun isAtPickSpace(content: EditorContent): Boolean {
        val selection = content.selection
        return pickSpaceEnd >= 0 && selection.isCollapsed && selection.start == pickSpaceEnd
    }

    fun isAfterDoublePickSpace(content: EditorContent): Boolean {
        val selection = content.selection
        // Example: with pickSpaceEnd 6, a cursor at 7 after two spaces means the user typed
        // another space right after the keyboard's space.
        return pickSpaceEnd >= 0 && selection.isCollapsed && selection.start == pickSpaceEnd + 1 &&
            content.textBeforeSelection.endsWith("  ")
    }

    fun isPunctuationBoundary(text: String, fromCommitText: Boolean): Boolean {
        // True only for non-empty text in a locale that passes isNonSpacedLanguage, when the text
        // before the cursor ends a word before the first character of text.
        return text.isNotEmpty() &&
            TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtypeFlow.value.primaryLocale, fromCommitText) &&
            TextHeuristics.isEndOfWord(
                getExpectedContent().textBeforeSelection,
                text[0],
                nlpManager.languageConfig.followingSymbols,
                WordBreakUtils.isSpaceSensitive(activeInfoFlow.value.inputType),
            )
    }

    fun readFieldText(): String {
        // The hold is extended in the finally block, so a read that throws still reports its time
        // to slowEditor.
        val token = slowEditor.newTimer()
        val result: SuggestionRequestResult
        try {
            result = readEditorText(token)
        } finally {
            slowEditor.extendHold(token)
        }
        return result.text
    }

    fun copySelection() {
        // Copy-blocked fields return before any state changes; otherwise a blank cached selection
        // falls back to asking the connection for the selected text.
        if (ClipboardPolicy.isCopyBlocked(activeInfoFlow.value.inputType)) return
        autoSpace.clear()
        phantomSpace.clear()
        val text = getExpectedContent().selectedText.takeIf { it.isNotBlank() } ?: FlorisImeService.currentInputConnection()
            ?.getSelectedText(0)
        text?.let {
            copyToClipboard(it.toString())
        } ?: Timber.w("Failed to retrieve the selected text to copy: invalid selection or input connection error")
        // After copying, the cursor collapses to the selection end, which also drops every spacing
        // state through setSelectionRange.
        val selection = getExpectedContent().selection
        setSelectionRange(selection.end, selection.end)
    }

    fun undoPickSpace(): Boolean {
        val content = getExpectedContent()
        val selection = content.selection
        // Undoes only while keyboardSpacePosition still equals pickSpaceEnd and the cursor sits
        // right after that space. Nothing is deleted: the space is recorded again as a typed space
        // at the cursor, and the pick-space bookkeeping is cleared.
        if (pickSpaceEnd >= 0 && keyboardSpacePosition == pickSpaceEnd && selection.isCollapsed &&
            selection.start == pickSpaceEnd && content.textBeforeSelection.endsWith(' ')
        ) {
            phantomSpace.clear()
            autoSpace.clear()
            keyboardSpacePosition = -1
            pickSpaceEnd = -1
            pickSpaceLanded = false
            setTypedSpace(content.selection.start, content)
            return true
        }
        return false
    }

    fun cutSelection() {
        if (ClipboardPolicy.isCopyBlocked(activeInfoFlow.value.inputType)) return
        autoSpace.clear()
        phantomSpace.clear()
        // Unlike copySelection, the connection's answer must be non-empty; deletion then goes
        // through deleteBackward, which replaces an expanded selection with "".
        val text = getExpectedContent().selectedText.takeIf { it.isNotBlank() } ?: FlorisImeService.currentInputConnection()
            ?.getSelectedText(0)?.takeIf { it.isNotEmpty() }
        // Only a selection is cut: with none (as right after a copy, which leaves the cursor at its end) nothing is deleted.
        text?.let {
            copyToClipboard(it.toString())
            deleteBackward()
        } ?: Timber.w("Failed to retrieve the selected text to cut: invalid selection or input connection error")
    }

    fun pasteFromClipboard() {
        autoSpace.clear()
        phantomSpace.clear()
        // A null clip or a failed commit shows the paste-failed toast.
        if (!pasteClipData(clipboardManager.primaryClipFlow.value)) {
            val manager = clipboardManager
            Toasts.showText(manager.app, manager.context.getString(R.string.clip_paste_failed), true)
        }
    }

    fun setTypedSpace(end: Int, content: EditorContent) {
        typedSpaceEnd = end
        // A negative end clears the snapshot and the read count; typedSpaceLastUpdate starts at -1
        // so getTypedSpaceSelection accepts the snapshot until a cursor update is seen.
        typedSpaceContent = if (end < 0) null else content
        fieldReadsBeforeTypedSpace = if (end >= 0) fieldReadCount() else -1
        typedSpaceLastUpdate = -1
    }

    fun selectAllText() {
        autoSpace.clear()
        phantomSpace.clear()
        val connection = FlorisImeService.currentInputConnection() ?: return
        // Composing text is finished first, so the selection covers plain text rather than a
        // composing span.
        connection.finishComposingText()
        if (activeInfoFlow.value.isRawInputEditor) {
            // Raw-input editors get KEYCODE_A with meta(shift = false) as a key event; other
            // editors get the context-menu select-all action.
            sendDownUpKeyEvent(KeyEvent.KEYCODE_A, meta(shift = false))
            return
        }
        connection.performContextMenuAction(android.R.id.selectAll)
    }

    fun isGlideDeleteArmed(): Boolean {
        // Same condition as the word-deleting branch of deleteBackward, so callers can learn in
        // advance what a backspace will do; a failed preference read counts as off.
        val hasWord = getExpectedContent().currentWord.isValid
        if (phantomSpace.isPresent() && hasWord) {
            if (runCatching { prefs.glide.immediateBackspaceDeletesWord.get() }.getOrDefault(false)) return true
        }
        return false
    }

    fun commitEnter(): Boolean {
        autoSpace.clear()
        phantomSpace.clear()
        if (activeInfoFlow.value.isRawInputEditor) {
            return sendDownUpKeyEvent(KeyEvent.KEYCODE_ENTER)
        }
        val content = getExpectedContent()
        val multiLine = WordBreakUtils.isMultiLine(activeInfoFlow.value.inputType)
        val selection = content.selection
        // In a multi-line field, Enter right after the keyboard's own space replaces that space:
        // "Hi. " with the cursor at 4 becomes "Hi.\n" instead of "Hi. \n".
        if (multiLine && keyboardSpacePosition >= 0 && selection.isValid && selection.isCollapsed &&
            selection.start == keyboardSpacePosition && content.textBeforeSelection.endsWith(' ')
        ) {
            return replaceBeforeSelection(1, "\n")
        }
        return commitText("\n", false)
    }

    fun restoreTypedSpaceContent(content: EditorContent) {
        val current = getExpectedContent()
        // Identity checks: the snapshot is pushed back only when the caller holds the typed-space
        // snapshot itself and it is not already the current content.
        if (content !== current && content === typedSpaceContent) {
            pushExpected(content)
        }
    }

    fun performEditorAction(action: ImeAction) {
        // A pending mark is evaluated with empty input before the action is sent, so its
        // replacement lands in the field first; a replacement that fails cancels the mark.
        if (swappedMarkWatch.isMarking) {
            val field = getExpectedContent()
            val selection = field.selection
            val cursor = if (selection.isValid && selection.isCollapsed) selection.start else -1
            val valueAfter = field.textBeforeSelection
            isEnglishSubtype()

            val evaluation = swappedMarkWatch.evaluateEdit(cursor, "", valueAfter, false)
            if (evaluation.replaceLength > 0 && !replaceBeforeSelection(evaluation.replaceLength, evaluation.replacement)) {
                swappedMarkWatch.cancelMark()
            }
        }
        autoSpace.clear()
        phantomSpace.clear()
        // Tracker errors are logged and swallowed so the editor action is still sent;
        // ImeAction.NONE skips the tracker but still reaches performEditorAction.
        if (action != ImeAction.NONE) {
            try {
                VoiceRejectTracker.finishPending("sent")
            } catch (e: Throwable) {
                Timber.tag("VoiceReject")
                Timber.w(e, "tracker error swallowed")
            }
        }
        val ic = FlorisImeService.currentInputConnection() ?: return
        ic.performEditorAction(action.value)
    }

    fun computeSpacingResult(content: EditorContent): CapsMode {
        val text = content.textBeforeSelection

        // Only text ending in an unfinished word gets a caps mode; anything else returns
        // CapsMode.NONE.
        if (!TextHeuristics.isIncompleteToken(
                text,
                nlpManager.languageConfig.joiningSymbols,
                WordBreakUtils.isSpaceSensitive(activeInfoFlow.value.inputType),
            )
        ) return CapsMode.NONE

        // The caps mode is computed as if a space had already been typed after the word, which is
        // the position the next word would start at.
        val extendedText = text + " "
        val nextCoreCaps = SentenceCapitalization.computeCapsMode(
            extendedText,
            extendedText.length,
            activeInfoFlow.value.inputType,
            isEnglishSubtype(),
            isGreekSubtype(),
            isGermanSubtype(),
            subtypeLanguage(),
        )

        return CapsMode.fromFlags(nextCoreCaps)
    }

    fun performRedo() {
        // Redo moves text the keyboard cannot track, so all spacing state is dropped before the
        // key is sent through the two-argument sendDownUpKeyEvent overload.
        swappedMarkWatch.resetMark()

        autoSpace.clear()

        phantomSpace.clear()
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        glideSpace = GlideSpace.empty()
        sendDownUpKeyEvent(KeyEvent.KEYCODE_Z, meta(shift = true))
    }

    fun commitTextWithAutoSpace(text: String): Boolean {
        // With a live mark, its replacement is applied first; the run continues only when there
        // was nothing to replace or the replacement succeeded, and a failed replacement cancels
        // the mark.
        val isGlide = if (swappedMarkWatch.isMarking) {
            val field = getExpectedContent()
            val selection = field.selection
            val cursor = if (selection.isValid && selection.isCollapsed) selection.start else -1
            val evaluation = swappedMarkWatch.evaluateEdit(cursor, text, field.textBeforeSelection, isEnglishSubtype())
            if (evaluation.replaceLength <= 0 || replaceBeforeSelection(evaluation.replaceLength, evaluation.replacement)) {
                evaluation.continuesRun
            } else {
                swappedMarkWatch.cancelMark()
                false
            }
        } else {
            false
        }

        if (isGlide) autoSpace.clear()

        val state = getExpectedContent()

        // Punctuation bypass: the preference is on, the field is a normal text field, the
        // character before the cursor is not whitespace and text starts with one of the language's
        // attaching symbols.
        val canBypassCorrection = prefs.correction.autoSpacePunctuation.get() && text.isNotEmpty() &&
                !activeInfoFlow.value.isRawInputEditor && getKeyboardState().keyVariation == KeyVariation.NORMAL
        val isPunctuation = canBypassCorrection && run {
            val config = nlpManager.languageConfig
            val endingPunctuation = textBeforeCursor(1, getExpectedContent())
            endingPunctuation.isNotEmpty() &&
                    !endingPunctuation.last().isWhitespace() &&
                    config.attachingSymbols.contains(text.first())
        }

        val content = getExpectedContent()
        val selection = content.selection
        val config = nlpManager.languageConfig
        val textBeforeSelection = content.textBeforeSelection
        var textBefore: CharSequence = textBeforeSelection
        val currentWord = content.currentWordText
        val cursor = if (selection.isValid && selection.isCollapsed) selection.start else -1
        val spacePosition = keyboardSpacePosition
        val autoSpaceActive = autoSpace.isActive()
        val autoSpacePosition = autoSpace.getSpacePosition()
        val isUri = WordBreakUtils.inputVariationOf(activeInfoFlow.value.inputType) == InputVariation.URI
        val autoPunctuation = prefs.correction.autoSpacePunctuation.get()
        val isNormalText = !activeInfoFlow.value.isRawInputEditor && getKeyboardState().keyVariation == KeyVariation.NORMAL
        val replacingSymbols = config.replacingSymbols
        val precedingSymbols = config.precedingSymbols + (if (isGreekSubtype()) ";" else "")
        val extraSymbols = if (config.id == "") {
            ""
        } else if (subtypeLanguage() == "") {
            ""
        } else {
            ":;"
        }

        // Empty text makes no spacing change; otherwise the first character decides the swap, the
        // space after and the space replacement.
        val decision = if (text.isEmpty()) {
            SpaceDecision(false, false, false, false)
        } else {
            val c = text.first()
            // A swap needs the cursor right after the keyboard's space and a space before it; only
            // then can a following mark take that space's place.
            val atKeyboardSpace = spacePosition >= 0 && cursor == spacePosition
            val swapsSpace = if (atKeyboardSpace && textBefore.endsWith(' ')) {
                // An unclosed quote counts as a swap at once; for a straight double quote, an odd
                // number of quote characters on the current line means this quote closes one.
                val inQuote: Boolean? = if (TextHeuristics.hasUnclosedQuote(textBeforeSelection, c)) {
                    true
                } else {
                    val quoteChars = when (c) {
                        '"' -> "\""
                        '\u00ab', '\u00bb' -> ""
                        '\u201d' -> ""
                        else -> null
                    }
                    if (quoteChars != null && (c == '"' || replacingSymbols.contains(c))) {
                        // The line starts after the last newline in the text before the cursor, or
                        // at 0 when there is none.
                        val line = textBeforeSelection.substring(textBefore.lastIndexOf('\n') + 1)
                        line.count { quoteChars.contains(it) } % 2 == 1
                    } else {
                        null
                    }
                }
                // When the quote test gives no answer, the swap depends on the character being one
                // of the replacing or extra symbols.
                inQuote ?: ((replacingSymbols + extraSymbols).contains(c) || isUri && "".contains(c))
            } else {
                false
            }
            // Separately, a replacing symbol typed at the auto-space position takes the place of
            // that auto space.
            val removesAutoSpace = autoSpaceActive && autoSpacePosition >= 0 && cursor == autoSpacePosition &&
                    textBefore.endsWith(' ') && replacingSymbols.contains(c)
            val swapped = swapsSpace || removesAutoSpace
            // The trailing space is dropped from the local copy only, so the checks below look at
            // the word itself.
            if ((autoSpaceActive || atKeyboardSpace) && textBefore.endsWith(' ')) {
                textBefore = textBefore.dropLast(1)
            }
            // A space after is added only in normal text fields, after a non-space, non-digit
            // character, when the current word holds no digit and the symbol list contains the
            // character.
            val addsSpaceAfter = if ((autoPunctuation || swapped) && isNormalText) {
                val symbols = precedingSymbols + (if (swapped) extraSymbols else "")
                textBefore.isNotEmpty() && !textBefore.last().isWhitespace() && !Character.isDigit(textBefore.last()) &&
                        currentWord.none { Character.isDigit(it) } && symbols.contains(c) && run {
                    val lastToken = textBefore.takeLastWhile { !it.isWhitespace() }
                    // a single letter before a dot is an initial
                    if (c == '.' && lastToken.length == 1 && Character.isLetter(lastToken[0])) {
                        false
                    } else {
                        // Example: "Mr" followed by '.' has no dot in its last token, so the two
                        // are not kept together and a space follows; a dotted token is kept
                        // together unless it forms a mid-sentence abbreviation.
                        val keepsTogether = when (c) {
                            '%', '&' -> lastToken.all(Char::isDigit)
                            '.' -> '.' in lastToken && !SentenceCapitalization.isMidSentenceAbbreviation("$lastToken. ")
                            '?' -> lastToken.all(Char::isDigit)
                            else -> false
                        }
                        !keepsTogether
                    }
                }
            } else {
                false
            }
            // A swap replaces the space whatever else holds; a space after replaces one only when
            // an auto space is active.
            val replacesSpace = addsSpaceAfter && autoSpaceActive || swapped
            SpaceDecision(
                swapped,
                addsSpaceAfter,
                replacesSpace,
                text.length == 1 && extraSymbols.contains(c) && swapsSpace && !isUri,
            )
        }

        val swapped = decision.swapped
        val addsSpaceAfter = decision.addsSpaceAfter
        val replacesSpace = decision.replacesSpace
        val spaceBefore = shouldInsertSpacing(phantomSpace, text)
        if (addsSpaceAfter) {
            val current = getExpectedContent().selection
            if (current.isValid && current.isCollapsed) {
                val removed = if (replacesSpace && getExpectedContent().textBeforeSelection.endsWith(" ")) 1 else 0
                val added = if (isPunctuation || spaceBefore) 1 else 0
                // Example: "word " with the cursor at 5 and an auto space there, text ",": removed
                // 1, added 0, so the first argument is 1 + 5 + 1 + 0 - 1 = 6, the cursor after
                // "word, ", and the second is 4.
                autoSpace.reset(text.length + current.start + 1 + added - removed, current.start - removed)
            } else {
                // An expanded or invalid selection leaves no position to record, so auto space
                // restarts without one.
                autoSpace.reset()
            }
        } else {
            autoSpace.clear()
        }
        // The commit invalidates the pick, typed and phantom spaces, so they are cleared before
        // commitComposed runs.
        keyboardSpacePosition = -1
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        phantomSpace.clear()
        val committed = commitComposed(text, replacesSpace, isPunctuation || spaceBefore, addsSpaceAfter)
        // A mark starts only after a successful single-character commit, using the cursor from
        // before the commit.
        if (committed && text.length == 1 && state.selection.isValid && state.selection.isCollapsed) {
            swappedMarkWatch.startMark(text.first(), state.selection.start, swapped, addsSpaceAfter)
        }
        return committed
    }

    fun performUndo() {
        // Same state reset as performRedo, plus a report of the destructive edit before KEYCODE_Z
        // is sent without shift.
        VoiceRejectTracker.onDestructiveEdit("undo")
        swappedMarkWatch.resetMark()

        autoSpace.clear()

        phantomSpace.clear()
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        glideSpace = GlideSpace.empty()
        sendDownUpKeyEvent(KeyEvent.KEYCODE_Z, meta(shift = false))
    }

    fun pasteClipData(item: ClipEntry?): Boolean {
        if (item == null) return false
        val mimeTypes = item.mimeTypes
        return when (item.type) {
            ClipboardItemType.TEXT -> {
                val insertText = item.text.toString()
                val oldSelection = getExpectedContent().selection
                // A phantom space prefixed to the paste shifts the end by one; example: cursor 4
                // and "abc" with a space becomes end position 8.
                val pasteOffset = if (shouldInsertSpacing(phantomSpace, insertText)) 1 else 0
                if (oldSelection.isValid && insertText.isNotEmpty()) {
                    pastedText = insertText
                    pasteEndPosition = insertText.length + (oldSelection.start + pasteOffset)
                } else {
                    pastedText = null
                    pasteEndPosition = -1
                }
                // The paste bookkeeping is written before the commit, because the selection update
                // caused by the commit can already check it; a failed commit clears it again.
                val newText = commitText(insertText, true)
                if (newText) {
                    nlpManager.flush()
                    nlpManager.clear()
                } else {
                    pastedText = null
                    pasteEndPosition = -1
                }
                newText
            }
            ClipboardItemType.IMAGE, ClipboardItemType.VIDEO -> {
                val uri = item.uri ?: return false
                // The uri's id must map to an existing media file, otherwise nothing is offered to
                // the editor.
                if (!MediaFiles.fileFor(appContext, ContentUris.parseId(uri)).exists()) {
                    return false
                }
                val description = InputContentInfoCompat(uri, ClipDescription("clipboard media file", mimeTypes), null)
                val connection = FlorisImeService.currentInputConnection() ?: return false
                // Composing text is finished before committing content so the media does not land
                // inside a composing span.
                connection.finishComposingText()
                // From N_MR1 on, flag 1 is passed to commitContent; on older versions the app
                // grants read permission to the target package itself and passes 0.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    1
                } else {
                    appContext.grantUriPermission(
                        activeInfoFlow.value.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                    0
                }
                val result = InputConnectionCompat.commitContent(connection, activeInfoFlow.value.editorInfo, description, flags, null)
                if (result) {
                    nlpManager.flush()
                    nlpManager.clear()
                }
                result
            }
        }
    }

    fun suggestionCasing(
        subtype: LanguageTag?,
        shiftState: ShiftState?,
    ): (String) -> String {
        val langSubtype = subtype ?: subtypeManager.activeSubtypeFlow.value.primaryLocale

        // Caps mode is computed as if a space followed the text before the cursor, the position
        // where the suggested word would start.
        val hypotheticalText = getExpectedContent().textBeforeSelection + " "
        val caps = SentenceCapitalization.computeCapsMode(
            hypotheticalText,
            hypotheticalText.length,
            activeInfoFlow.value.inputType,
            isEnglishSubtype(),
            isGreekSubtype(),
            isGermanSubtype(),
            subtypeLanguage(),
        )
        val capsMode = CapsMode.fromFlags(caps)
        val shift = shiftState ?: getKeyboardState().inputShiftState
        val fieldCapsMode = activeCursorCapsModeFlow.value
        val autoCapitalize = prefs.correction.autoCapitalization.get()

        // The returned function uses the shift state, caps modes and preference captured now, so
        // it does not follow later changes.
        return { word -> WordCasing.apply(word, shift, capsMode, fieldCapsMode, autoCapitalize, langSubtype) }
    }

    override fun handleSelectionUpdate(
        oldSelection: TextRange,
        newSelection: TextRange,
        composing: TextRange,
    ) {
        // Updates caused by in-place edits are consumed here and change no tracked state.
        if (consumeInPlaceEditSelection(newSelection)) return
        // A selection that repeats one this editor expects or last set counts as its own; a mark
        // survives only such updates.
        val fromOwnSelect = TextHeuristics.isRepeatedSelection(
            oldSelection, newSelection, expectedContents().mapTo(ArrayList()) { it.selection }, lastOwnEditSelection
        )
        swappedMarkWatch.cancelMarkUnless(fromOwnSelect)
        // A collapsed cursor at the end of the composing span is the echo of typing, not a cursor
        // move, and is not recorded.
        val isComposingUpdate = getExpectedContent().composing.let { it.isValid && newSelection.isCollapsed && newSelection.start == it.end }
        if (!fromOwnSelect && !isComposingUpdate) cursorMoves.recordSelection(newSelection, SystemClock.uptimeMillis())
        // Own edit: the selection did not change, or it equals one of the expected contents.
        val isOwnEdit = newSelection == oldSelection || expectedContents().any { it.selection == newSelection }
        if (!isPenInputEnabled()) {
            penRun.clear()
        } else if (isComposingUpdate) {
            penRun.start(newSelection.start, true)
        } else {
            val alreadyActive = penRun.isActive()
            if (fromOwnSelect && (isOwnEdit || !alreadyActive)) {
                penRun.start(newSelection.start, isOwnEdit)
            } else {
                penRun.update(if (newSelection.isValid && newSelection.isCollapsed) newSelection.start else -1)
            }
        }

        autoSpace.onSelectionChanged(newSelection)

        phantomSpace.onSelectionChanged()

        val field = getExpectedContent().text
        val text = getExpectedContent().text
        val flags = getExpectedContent().offset
        // The tracker gets the cached text plus a flag set when the cache starts at a non-zero
        // offset or holds at least 3072 characters.
        VoiceRejectTracker.onTextChanged(field, flags != 0 || text.length >= 3072)
        if (oldSelection.start != newSelection.start || oldSelection.end != newSelection.end) {
            VoiceRejectTracker.extendPendingDeadline()
        }

        // Example: a keyboard space at 8 survives cursors at 7 or 8 and is dropped for any other
        // position.
        if (keyboardSpacePosition >= 0 && (newSelection.start < keyboardSpacePosition - 1 ||
                    newSelection.start > keyboardSpacePosition)) {
            keyboardSpacePosition = -1
        }

        val hasPendingComposer = nlpManager.getPending() != null
        // A pending composer is flushed only when the cursor moved somewhere this editor did not
        // expect.
        if (hasPendingComposer &&
            !TextHeuristics.isRepeatedSelection(oldSelection, newSelection, expectedContents().mapTo(ArrayList()) { it.selection }, lastOwnEditSelection)
        ) {
            nlpManager.flush()
            nlpManager.clear()
        }

        if (pickedGlideWord.isValid) {
            val glideWord = pickedGlideWord
            // The picked word is kept while the cursor stays collapsed inside its range, ends
            // included.
            if (!newSelection.isCollapsed || newSelection.start !in glideWord.start..glideWord.end) {
                pickedGlideWord = TextRange.unspecified()
            }
        }

        if (pickSpaceEnd >= 0) {
            val landed = pickSpaceLanded
            // Example: pickSpaceEnd 6 accepts cursors 5 to 7 until the cursor reaches 6 or 7, and
            // from then on only 6 or 7.
            if (newSelection.isCollapsed && when {
                landed -> newSelection.start in pickSpaceEnd..(pickSpaceEnd + 1)
                else -> newSelection.start in (pickSpaceEnd - 1)..(pickSpaceEnd + 1)
            }) {
                if (newSelection.start >= pickSpaceEnd) pickSpaceLanded = true
            } else {
                pickSpaceEnd = -1
            }
        }

        if (typedSpaceEnd >= 0) {
            val ownEdits = expectedContents()
            val state = when {
                // The cursor at the space or one before it refreshes the last update; an earlier
                // cursor produced by the keyboard's own edit keeps the state; any other move
                // clears it.
                newSelection.isCollapsed && newSelection.start in (typedSpaceEnd - 1)..typedSpaceEnd -> TypedSpaceState.AT_SPACE
                newSelection.isCollapsed && newSelection.start < typedSpaceEnd && ownEdits.any { it.selection == newSelection } -> TypedSpaceState.KEYBOARD_EDIT
                else -> TypedSpaceState.MOVED
            }
            when (state) {
                TypedSpaceState.AT_SPACE -> typedSpaceLastUpdate = newSelection.start
                TypedSpaceState.KEYBOARD_EDIT -> {}
                TypedSpaceState.MOVED -> clearTypedSpace()
            }
        }

        // During mass selection the session is reset to the new selection instead of the base
        // update, so no composing region is derived from it.
        if (massSelection.isActive()) {
            resetToSelection(newSelection, composing)
        } else {
            super.handleSelectionUpdate(oldSelection, newSelection, composing)
        }
    }

    fun commitSuggestion(candidate: SuggestionCandidate): Boolean {
        swappedMarkWatch.clearMark()
        // The stale flag is cleared first and set only when the selection is out of sync;
        // updatePickSpace reads it to avoid adding a space after a refused pick.
        lastFinalizeSkippedStale = false
        if (isSelectionOutOfSync()) {
            lastFinalizeSkippedStale = true
            return false
        }
        val content = getExpectedContent()
        // While composing, the candidate is merged with the composing text for elision before it
        // replaces that text.
        val text = if (content.composing.isValid) {
            TextHeuristics.mergeElision(content.composingText, candidate.text.toString())
        } else {
            candidate.text.toString()
        }
        if (text.isEmpty() || activeInfoFlow.value.isRawInputEditor) return false
        var suffix = ""
        if (content.composing.isValid) {
            val glideSpaceActive = isGlideSpaceActive()
            val spaceEnd = glideSpace.end
            val composing = content.composing
            val composingLength = content.composingText.length
            // When glide space ends where composing ends, the picked word's new end is shifted by
            // the change in length: composing 3..8 of length 5 replaced by "help" gives 3..7.
            var wordRange = if (glideSpaceActive && !composing.isInvalid && composing.end == spaceEnd) {
                TextRange(composing.start, text.length + composing.end - composingLength)
            } else {
                TextRange.unspecified()
            }
            val composingText = content.composingText
            val suffixStart = (candidate as? GlideCandidate)?.suffixStart
            // A glide candidate's suffix is the composing text from suffixStart on, re-committed
            // after the replacement; "cats" with suffixStart 3 keeps "s". A suffix leaves no
            // phantom space behind.
            if (suffixStart != null && 1 <= suffixStart && suffixStart < composingText.length) {
                suffix = composingText.substring(suffixStart)
            }
            if (suffix.isEmpty()) {
                phantomSpace.activate(false, candidate)
            }
            val replaced = finalizeComposing(text)
            if (!replaced) {
                wordRange = TextRange.unspecified()
            }
            pickedGlideWord = wordRange
            if (wordRange.isValid) {
                glideSpace = GlideSpace.empty()
            }
            if (replaced && suffix.isNotEmpty()) {
                // The suffix goes through the base commitText, skipping this class's spacing and
                // typed-space handling.
                super.commitText(suffix, false)
            }
            return replaced
        }
        val endsWithWord = TextHeuristics.isIncompleteToken(
            getExpectedContent().textBeforeSelection,
            nlpManager.languageConfig.joiningSymbols,
            WordBreakUtils.isSpaceSensitive(activeInfoFlow.value.inputType),
        )
        // Without composing, a space is put first at a punctuation boundary, or right after a
        // paste when the last character is not whitespace or opening punctuation and the text
        // starts with a letter, digit or following symbol.
        val spaceBefore = if (isPunctuationBoundary(text, true)) {
            true
        } else if (text.isNotEmpty() &&
            TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtypeFlow.value.primaryLocale, true) &&
            isCursorAfterPaste() &&
            !WordBreakUtils.isSpaceSensitive(activeInfoFlow.value.inputType) &&
            run {
                val last = getExpectedContent().textBeforeSelection.lastOrNull()
                val first = text[0]
                last != null && !last.isWhitespace() && !WordBoundaries2.isOpeningPunctuation(last) &&
                        (Character.isLetterOrDigit(first) || nlpManager.languageConfig.followingSymbols.contains(first))
            }
        ) {
            true
        } else {
            shouldInsertSpacing(phantomSpace, text, endsWithWord, if (endsWithWord) "" else suffix, endsWithWord)
        }
        phantomSpace.activate(false, candidate)
        if (spaceBefore) {
            // The spaced text also goes through the base commitText, so no typed space is recorded
            // for it.
            return super.commitText(" $text", true)
        }
        return commitTextInternal(text, true)
    }

    // puts content in screen reading's words: a slice of the text and
    // the cursor's place inside the slice
    fun readEditorText(token: ElapsedTimer): SuggestionRequestResult {
        val cached = getExpectedContent().text
        val selectionStart = getExpectedContent().selection.start
        val partial: Boolean
        val read: Pair<String, Int>
        // A non-empty cache goes through readFullText; with an empty cache, the three parts are
        // read directly unless the editor is raw or SentenceWatch is on, in which case
        // readFullText answers instead.
        if (cached.isNotEmpty()) {
            val (text, isPartial) = readFullText(token)
            partial = isPartial
            read = text to selectionStart
        } else {
            val parts = if (!activeInfoFlow.value.isRawInputEditor && !SentenceWatch.isEnabled()) {
                readFullTextParts(token)
            } else {
                null
            }
            if (parts == null) {
                val (text, isPartial) = readFullText(token)
                partial = isPartial
                read = text to selectionStart
            } else {
                // For a direct read, the cursor is the length of the text before it.
                read = "${parts.first}${parts.second}${parts.third}" to parts.first.length
                partial = false
            }
        }
        val (text, cursor) = read
        // Only the text before a quote, relative to the cursor, is sent; the second value records
        // whether the field text holds a quote at all.
        val slice = QuoteDetector.textBeforeQuote(cursor, text)
        return SuggestionRequestResult(slice, QuoteDetector.findQuoteIndex(text) >= 0, partial)
    }

    override fun handleStartInputView(
        editorInfo: EditorInfoWrapper,
    ) {
        // A new input view starts with no glide space and no pen run, before the base class sets
        // up the session.
        glideSpace = GlideSpace.empty()
        penRun.clear()
        super.handleStartInputView(editorInfo)
    }

    fun commitWordWithPhantomSpace(text: String) {
        if (text.isNotEmpty()) {
            phantomSpace.clear()
            autoSpace.clear()
            glideSpace = GlideSpace.empty()
            // The phantom space is activated only when the commit succeeds; activate is called
            // with true here, unlike commitTextWithPhantomSpace.
            if (commitText(text, false)) {
                phantomSpace.activate(true)
            }
        }
    }

    override fun handleStartInput(
        editorInfo: EditorInfoWrapper,
        restarting: Boolean,
    ) {
        // Without the remember preference every shift state is dropped; otherwise only manual and
        // automatic shift are dropped, so other states carry over to the next field.
        if (!prefs.correction.rememberCapsLockState.get()) {
            getKeyboardState().inputShiftState = ShiftState.UNSHIFTED
        }
        if (getKeyboardState().inputShiftState == ShiftState.SHIFTED_MANUAL) getKeyboardState().inputShiftState = ShiftState.UNSHIFTED
        if (getKeyboardState().inputShiftState == ShiftState.SHIFTED_AUTOMATIC) getKeyboardState().inputShiftState = ShiftState.UNSHIFTED

        super.handleStartInput(editorInfo, restarting)

        // The input class picks the keyboard mode, and the key variation follows the variation
        // bits (e-mail, password, URI) of text fields.
        val mode = when (WordBreakUtils.inputClassOf(editorInfo.inputType)) {
            InputClass.NUMBER -> {
                getKeyboardState().keyVariation = (
                    if (WordBreakUtils.isPasswordInputType(editorInfo.inputType)) KeyVariation.PASSWORD else KeyVariation.NORMAL
                )
                KeyboardMode.NUMERIC
            }
            InputClass.PHONE -> {
                getKeyboardState().keyVariation = (KeyVariation.NORMAL)
                KeyboardMode.PHONE
            }
            InputClass.TEXT -> {
                getKeyboardState().keyVariation = (when (WordBreakUtils.inputVariationOf(editorInfo.inputType)) {
                    InputVariation.EMAIL_ADDRESS, InputVariation.WEB_EMAIL_ADDRESS -> KeyVariation.EMAIL_ADDRESS
                    InputVariation.PASSWORD, InputVariation.VISIBLE_PASSWORD, InputVariation.WEB_PASSWORD -> KeyVariation.PASSWORD
                    InputVariation.URI -> KeyVariation.URI
                    else -> KeyVariation.NORMAL
                })
                KeyboardMode.CHARACTERS
            }
            else -> {
                getKeyboardState().keyVariation = (KeyVariation.NORMAL)
                KeyboardMode.CHARACTERS
            }
        }
        getKeyboardState().keyboardMode = mode

        // This state flag is on only for modes other than numeric and phone, outside password
        // fields, when suggestions are forced or enabled in the preferences.
        getKeyboardState().setFlag(1048576L, when (mode) {
            KeyboardMode.NUMERIC, KeyboardMode.PHONE, KeyboardMode.PHONE2 -> false
            else -> if (getKeyboardState().keyVariation != KeyVariation.PASSWORD &&
                !WordBreakUtils.isPasswordInputType(editorInfo.inputType)
            ) {
                val suggestionsEnabled = prefs.suggestion.enabled.get()
                nlpManager.isSuggestionForced() || suggestionsEnabled
            } else {
                false
            }
        })

        getKeyboardState().setFlag(KeyboardFlags.FLAG_INCOGNITO, when (prefs.advanced.incognitoMode.get()) {
            ForceMode.FORCE_OFF -> false
            ForceMode.FORCE_ON -> true
            // Dynamic incognito turns on when the editor sets IME_FLAG_NO_PERSONALIZED_LEARNING or
            // the force preference is on.
            ForceMode.DYNAMIC_ON_OFF ->
                (editorInfo.imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0 || prefs.advanced.forceIncognitoModeFromDynamic.get()
        })

        getKeyboardState().setFlag(8388608L, nlpManager.isDeferred())

        // The keyboard is reloaded after mode, variation and flags are set, so the new layout
        // reflects them.
        keyboardManager.reloadKeyboard()

        // report suppressed suggestions on sensitive fields, sampled by the
        // frc_typing_event_tracking_sampling remote config percentage
        if (!restarting && WordBreakUtils.isPasswordInputType(editorInfo.inputType)) {
            try {
                val sampling = FirebaseRemoteConfig.getInstance().getLong("frc_typing_event_tracking_sampling").toInt()
                // Example: a sampling value of 25 returns for draws 25 to 99, so the event is
                // tracked for about a quarter of password-field starts; a remote config failure
                // skips tracking.
                if ((0..99).random() >= sampling) return
            } catch (e: Exception) {
                return
            }
            Analytics.track("suggestions_suppressed_sensitive_field", mapOf("keyboard_mode" to mode.name))
        }
    }

    fun commitTextInput(text: String): Boolean {
        swappedMarkWatch.clearMark()

        if (text.isEmpty() || activeInfoFlow.value.isRawInputEditor) return false

        val spaceBefore = shouldInsertSpaceBefore(text)
        val selection = getExpectedContent().selection
        var joinsFollowing = false
        if (selection.isValid) {
            val textAfter = getExpectedContent().textAfterSelection
            val locale = subtypeManager.activeSubtypeFlow.value.primaryLocale
            val spaceSensitive = WordBreakUtils.isSpaceSensitive(activeInfoFlow.value.inputType)
            // Text joins the following word only in Latin-script locales, outside space-sensitive
            // fields, when the text after the cursor starts with a letter or digit.
            if (!spaceSensitive && android.icu.util.ULocale.addLikelySubtags(android.icu.util.ULocale.forLocale(locale.locale)).script == "Latn" && textAfter.isNotEmpty() &&
                Character.isLetterOrDigit(Character.codePointAt(textAfter, 0))
            ) {
                joinsFollowing = true
            }
        }

        // Checked before the commit, since the commit moves the cursor away from the current glide
        // end.
        val swipe = isGlideSpaceActive()

        phantomSpace.activate(true)
        // Casing is applied only together with a leading space, the case where a new word starts.
        val textToCommit = if (spaceBefore) " " + suggestionCasing(null, null).invoke(text) else text
        val committed = if (joinsFollowing) {
            commitTextInternal(textToCommit, true, true)
        } else {
            super.commitText(textToCommit, true)
        }
        glideSpace = if (committed && selection.isValid) {
            if (!joinsFollowing && !swipe) {
                GlideSpace.empty()
            } else {
                // Example: cursor 5 and " word" give a glide end of 10; the entry also records
                // whether it joins the next word and whether a space went first.
                GlideSpace(textToCommit.length + selection.start, joinsFollowing, spaceBefore)
            }
        } else {
            GlideSpace.empty()
        }

        gestureChunk = if (committed && selection.isValid && selection.isCollapsed) {
            // The chunk records where the committed text began, so deleteBackward can match it
            // later.
            GestureChunkFactory.createGestureChunk(selection.start, textToCommit, spaceBefore)
        } else {
            GestureChunk.NONE
        }

        return committed
    }

    /** Puts [text] over the selected text (at the cursor when nothing is selected): the voice bar's transcript. */
    fun replaceSelectedText(text: String) = commitText(text)

    fun replaceSentText(text: String): Boolean {
        val replaceInProgress = this.replaceInProgress
        // A claim that is already held drops this result; an exception releases the flag and is
        // rethrown.
        val result = if (!replaceInProgress.compareAndSet(false, true)) {
            Timber.w("[Replace] the previous result is still being committed, ignoring this one")
            DropOutcome.DROPPED
        } else {
            val placed = try {
                val token = slowEditor.newTimer()
                try {
                    replaceFieldText(text, sentToPanel.get(), token)
                } finally {
                    slowEditor.extendHold(token)
                }
            } catch (e: Throwable) {
                replaceInProgress.set(false)
                throw e
            }
            // When the text was placed, the flag stays claimed until the coroutine from
            // launchReplace releases it.
            if (!placed) replaceInProgress.set(false)
            if (placed) DropOutcome.REPLACED else DropOutcome.COPIED
        }
        return result == DropOutcome.REPLACED
    }

    override fun assumesTrailingSpace(content: EditorContent): Boolean {
        // Reports a trailing space only while phantom space is active in a non-raw editor that
        // converts spacing, and the last character would form a symbol boundary before a letter.
        if (phantomSpace.isActive() && !activeInfoFlow.value.isRawInputEditor) {
            if (!WordBreakUtils.isNotSpaceConverting(activeInfoFlow.value.inputType)) {
                val last = content.textBeforeSelection.lastOrNull()
                if (last != null) {
                    val config = nlpManager.languageConfig
                    if (TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtypeFlow.value.primaryLocale, false) &&
                        TextHeuristics.isSymbolBoundary(last, 'a', TextHeuristics.joinSymbols(config.joiningSymbols, ""), config.followingSymbols)
                    ) return true
                }
            }
        }
        return false
    }

    /**
     * Claims the field key and start time before launching, so isReplaceRecent sees the replace at
     * once.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun launchReplace(text: String, original: String?) {
        val startedIn = createFieldKey(activeInfoFlow.value)
        replaceStartedIn = startedIn
        replaceStartedAtMs = SystemClock.uptimeMillis()
        GlobalScope.launch {
            try {
                withContext(Dispatchers.Main) {
                    // The field key is taken again on the main thread, so a field switch while
                    // waiting blocks the commit.
                    val sameField = createFieldKey(activeInfoFlow.value) == startedIn
                    // the placed span reaches the editor only with the field's next selection update
                    val sameText = original == null || withTimeoutOrNull(1000L) { activeContentFlow.first { it.selectedText == original } } != null
                    // Waits up to 1000 ms for the expected text to be selected; without an
                    // original there is nothing to wait for.
                    if (sameField && sameText) commitText(text, false)
                }
            } finally {
                // The flag is released however the coroutine ends: committed, skipped, timed out
                // or failed.
                replaceInProgress.set(false)
            }
        }
    }

    fun replaceFieldText(text: String, sent: SuggestionRequestResult, token: ElapsedTimer): Boolean {
        val isRaw = activeInfoFlow.value.isRawInputEditor
        var snap: String? = null

        val parts = if (isRaw) null else {
            val inputConnection = FlorisImeService.currentInputConnection()
            if (inputConnection == null) null else {
                try {
                    // Composing text is finished before the read so the parts contain plain text.
                    inputConnection.finishComposingText()
                    readFullTextParts(token)
                } catch (e: Exception) {
                    Timber.e(e, "readFieldForReplace failed")
                    null
                }
            }
        }
        var spanText: String? = null
        val fullTextClean = parts?.let { it.first + it.second + it.third }
        // beforeLen is -1 when nothing was read, which keeps every later check on parts from
        // placing text.
        val beforeLen = parts?.first?.length ?: -1

        val sentText = sent.text
        val hasMarker = sent.hasMarker
        val partial = sent.partial

        // selects the sent text inside the field, remembering it as the span
        val placeSpan = {
            val start = fullTextClean?.indexOf(sentText) ?: -1
            val connection = FlorisImeService.currentInputConnection()
            if (start < 0 || sentText.isEmpty() || token.hasElapsed() || connection == null) {
                false
            } else {
                // The read started at selection.start - beforeLen; with the cursor at 120 and 20
                // characters read before it, the offset is 100, so text found at index 5 is
                // selected from 105.
                val offset = getExpectedContent().selection.start - beforeLen
                val placed = connection.setSelection(offset + start, offset + start + sentText.length)
                if (placed) spanText = sentText
                placed
            }
        }

        // A marker from the sent result or a quote in the field means only part of the field
        // belongs to the request.
        val spans = hasMarker || (fullTextClean != null && QuoteDetector.findQuoteIndex(fullTextClean) >= 0)

        val option = when {
            // With spans and nothing sent, the result goes at the cursor when a marker was sent
            // and nothing stands before the quote at the cursor; otherwise it is copied.
            spans && sentText.isEmpty() ->
                if (hasMarker && fullTextClean != null && QuoteDetector.textBeforeQuote(beforeLen, fullTextClean).isEmpty()) {
                    TextScope.AT_CURSOR
                } else {
                    TextScope.CLIPBOARD
                }
            // placeSpan runs only here, so its selection and spanText exist only in the SPAN case.
            fullTextClean != null && placeSpan() -> TextScope.SPAN
            // The whole field is replaced when no span exists and either the full field was sent
            // or the read equals what was sent.
            !spans && (!partial || fullTextClean == sentText) -> TextScope.WHOLE_FIELD
            else -> TextScope.CLIPBOARD
        }

        when (option) {
            TextScope.CLIPBOARD -> {
                copyAsFallback(
                    text,
                    if (sent.partial) "the panel was sent part of the field, span not placed" else "quoted reply, span not placed",
                )
                return false
            }
            TextScope.WHOLE_FIELD -> {
                // An elapsed token means the parts may be incomplete, so the result is copied
                // instead.
                if (token.hasElapsed()) {
                    copyAsFallback(text, "the editor was too slow to answer the reads")
                    return false
                }

                autoSpace.clear()
                phantomSpace.clear()
                if (!activeInfoFlow.value.isRawInputEditor) {
                    val connection = FlorisImeService.currentInputConnection()
                    if (connection != null && parts != null) {
                        try {
                            val before = parts.first
                            val selected = parts.second
                            val after = parts.third
                            val cursor = getExpectedContent().selection.start
                            Timber.d("[Replace] read before=${before.length} selected=${selected.length} after=${after.length} selStart=$cursor")
                            // The read range runs from cursor - before.length to cursor + selected
                            // + after; with the cursor at 50, 50 characters before, none selected
                            // and 30 after, that is 0..80.
                            if (cursor >= before.length) {
                                val start = cursor - before.length
                                val end = before.length + start + selected.length + after.length
                                if (connection.setSelection(start, end)) {
                                    val expected = before + selected + after
                                    val actual = connection.getSelectedText(0)?.toString()
                                    Timber.d("[Replace] range=$start..$end got=${actual?.length} match=${actual == expected}")
                                    // The range is kept only when the editor returns exactly the
                                    // read text; otherwise select-all is used and launchReplace
                                    // gets no text to wait for.
                                    if (actual == expected) snap = expected
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "selectReadableText failed, falling back to select-all")
                        }
                    }
                }
                if (snap == null) selectAllText()
                launchReplace(text, snap)
                inAppRatingManager.updateScore(3, false)
            }
            TextScope.AT_CURSOR -> {
                val selection = getExpectedContent().selection
                // An expanded selection is collapsed to its end so the result is inserted there;
                // spanText is null on this path, so launchReplace does not wait.
                if (selection.isExpanded) {
                    setSelectionRange(selection.end, selection.end)
                }

                autoSpace.clear()
                phantomSpace.clear()
                launchReplace(text, spanText)
                inAppRatingManager.updateScore(3, false)
            }
            TextScope.SPAN -> {
                autoSpace.clear()
                phantomSpace.clear()
                launchReplace(text, spanText)
                inAppRatingManager.updateScore(3, false)
            }
        }
        // All placed scopes return true; only the copy paths return false.
        return true
    }

    fun commitTextWithPhantomSpace(text: String) {
        // The phantom space is activated only after a successful, non-empty commit in a non-raw
        // editor.
        if (commitText(text, true) && text.isNotEmpty() && !activeInfoFlow.value.isRawInputEditor) {
            phantomSpace.activate(false)
        }
    }

    // puts the result in place of the asked selection while the editor still
    // selects it, otherwise copies the result
    fun replaceAskedSelection(asked: String, result: String, build: (EditorContent) -> String): Boolean {
        // Claimed before the selection is checked; the finally block releases it unless a replace
        // was launched.
        if (!replaceInProgress.compareAndSet(false, true)) {
            Timber.w("[Replace] the previous result is still being committed, ignoring this one")
            return false
        }
        var placed = false
        try {
            val content = getExpectedContent()
            // The asked text must still be the exact selection; otherwise the result is copied and
            // a toast is shown.
            if (asked.isEmpty() || content.selectedText != asked) {
                Timber.w("[Replace] the asked selection is no longer selected: copying the result instead")
                copySensitiveText(result)
                Toasts.show(appContext, R.string.wa_toast_copy_fallback)
            } else {
                autoSpace.clear()
                phantomSpace.clear()
                // build receives the content that holds the asked selection, and the asked text is
                // what launchReplace waits to see selected.
                launchReplace(build(content), asked)
                inAppRatingManager.updateScore(3, false)
                placed = true
            }
        } finally {
            if (!placed) replaceInProgress.set(false)
        }
        return placed
    }

    fun updatePickSpace() {
        val noSpacing = WordBreakUtils.isNotSpaceConverting(activeInfoFlow.value.inputType)
        // The stale flag from commitSuggestion is consumed here, so it affects only this one
        // update.
        val suppressed = lastFinalizeSkippedStale
        lastFinalizeSkippedStale = false

        val state = getExpectedContent()
        val wordRange = state.currentWord
        var textAfter = ""
        if (!wordRange.isInvalid) {
            val wordEnd = wordRange.end
            val pickedEnd = state.composing.takeIf { it.isValid }?.end ?: -1
            val spanEnd = state.selection.takeIf { it.isValid }?.end ?: -1
            // Text after is taken from the furthest of the word end, composing end and selection
            // end; an index past the cached text leaves it empty.
            val max = maxOf(wordEnd, maxOf(pickedEnd, spanEnd))
            try {
                textAfter = state.text.substring(max)
            } catch (e: IndexOutOfBoundsException) {
            }
        }
        // At a quote boundary a real space is committed; with the cursor at 7 before the commit,
        // the keyboard space and pick space end at 8.
        if (!suppressed && TextHeuristics.isQuoteBoundary(textAfter, noSpacing)) {
            phantomSpace.clear()
            val pickedSuggestionCursor = getExpectedContent().selection
            val committed = commitText(" ", false)
            keyboardSpacePosition = if (committed && pickedSuggestionCursor.isValid) pickedSuggestionCursor.start + 1 else -1
            pickSpaceEnd = keyboardSpacePosition
            pickSpaceLanded = false
            clearTypedSpace()
            return
        }
        // Otherwise a phantom space is owed, unless the pick was refused or the field does not
        // convert spacing.
        if (!suppressed && !noSpacing) {
            phantomSpace.activate(false)
        } else {
            phantomSpace.clear()
        }
        keyboardSpacePosition = -1
        pickSpaceEnd = -1
        pickSpaceLanded = false
        clearTypedSpace()
    }

    fun createFieldKey(info: EditorInfoWrapper): ReplaceFieldKey {
        // Equal keys mean the same input session, package and field id, which is how replace paths
        // tell whether the field changed.
        return ReplaceFieldKey(inputSessionCounter, info.packageName, info.editorInfo.fieldId)
    }

    fun getTypedSpaceSelection(): EditorContent? {
        val oldContent = getExpectedContent()
        val typedEnd = typedSpaceEnd
        val selection = oldContent.selection
        val fieldReadAfterTyping = fieldReadCount() != fieldReadsBeforeTypedSpace
        val lastUpdate = typedSpaceLastUpdate
        val spaceSelection = typedSpaceContent
        return when {
            // The cursor at the typed end returns the current content; a cursor elsewhere returns
            // the snapshot only while no field read has happened since and the space's last update
            // is unset or at the end.
            typedEnd >= 0 && selection.isCollapsed && selection.start == typedEnd -> oldContent
            typedEnd >= 0 && selection.isCollapsed && !fieldReadAfterTyping && (lastUpdate == -1 || lastUpdate == typedEnd) -> spaceSelection
            else -> null
        }
    }

    fun replaceLastWord(spaced: String, replacement: String): Boolean {
        if (spaced.isEmpty() || replacement.isEmpty()) return false
        if (activeInfoFlow.value.isRawInputEditor) return false
        val state = getExpectedContent()
        val selection = state.selection
        // Requires a collapsed cursor right after spaced; example: "hello wrld" with the cursor at
        // 10 gives a word start of 6.
        if (!selection.isValid || !selection.isCollapsed || !state.textBeforeSelection.endsWith(spaced)) return false
        val wordStart = selection.start - spaced.length
        val glide = (if (isGlideSpaceActive()) glideSpace else null) ?: GlideSpace.empty()
        swappedMarkWatch.clearMark()
        autoSpace.clear()
        phantomSpace.clear()
        pickedGlideWord = TextRange.unspecified()
        // The replacement is committed only when the deletion succeeded; the batch edit makes both
        // one update when a connection exists.
        fun replaceWord() = deleteCharactersBeforeCursor(spaced.length) && super.commitText(replacement, true)
        val connection = FlorisImeService.currentInputConnection()
        val committed = if (connection == null) {
            replaceWord()
        } else {
            connection.beginBatchEdit()
            try {
                replaceWord()
            } finally {
                connection.endBatchEdit()
            }
        }
        if (committed) {
            phantomSpace.activate(true)
            gestureChunk = GestureChunkFactory.createGestureChunk(wordStart, replacement, false)
            // An active glide space is moved to the replacement's end: replacing "wrld" at 6 with
            // "world" moves it to 11.
            glideSpace = if (glide.isActive) GlideSpace.shifted(glide, replacement.length + wordStart) else GlideSpace.empty()
        }
        return committed
    }

    fun copyToClipboard(extractedText: String?) {
        // Null or empty text is ignored; history is written only when the policy allows it for
        // this field and incognito state, otherwise just the primary clip is set.
        if (!extractedText.isNullOrEmpty()) {
            val info = activeInfoFlow.value
            val incognito = getKeyboardState().hasFlag(KeyboardFlags.FLAG_INCOGNITO)
            if (ClipboardPolicy.allowsHistory(info, incognito)) {
                val entry = ClipEntry.fromText(extractedText)
                clipboardManager.addToHistory(entry, null)
                clipboardManager.updatePrimaryClip(entry)
                return
            }
            clipboardManager.setPrimaryText(extractedText)
        }
    }

    /**
     * Off the main thread the commit is posted to Dispatchers.Main; the rating score is updated
     * right away in both cases, before a posted commit runs.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun commitAssistText(text: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            commitText(text, false)
        } else {
            GlobalScope.launch {
                withContext(Dispatchers.Main) { commitText(text, false) }
            }
        }
        inAppRatingManager.updateScore(3, false)
    }

    fun copyAsFallback(text: String, reason: String) {
        // Sets only the primary clip through copySensitiveText, so the result is not added to
        // history, and tells the user with a toast.
        Timber.w("[Replace] $reason: copying the result instead")
        copySensitiveText(text)
        Toasts.show(appContext, R.string.wa_toast_copy_fallback)
    }

    // replaces a field's text in place, copying the result when it can't
    fun replaceIfFieldUnchanged(
        text: String, askedIn: Any?, isSensitive: Boolean,
    ): DropOutcome {
        // The field check runs before the flag is claimed, so a copied fallback never holds
        // replaceInProgress.
        val fieldKey = createFieldKey(activeInfoFlow.value)
        val skipReplaceReason = when {
            askedIn != fieldKey -> "the field changed while the result was made"
            isSensitive -> "the field no longer takes an AI result"
            else -> null
        }
        if (skipReplaceReason != null) {
            copyAsFallback(text, skipReplaceReason)
            return DropOutcome.COPIED
        }
        if (!replaceInProgress.compareAndSet(false, true)) {
            Timber.w("[Replace] the previous result is still being committed, ignoring this one")
            return DropOutcome.DROPPED
        }
        var placed = false
        try {
            val replaceToken = slowEditor.newTimer()
            try {
                // The field is read again here instead of reusing sentToPanel, and that read and
                // the replace share one timer.
                placed = replaceFieldText(text, readEditorText(replaceToken), replaceToken)
            } finally {
                slowEditor.extendHold(replaceToken)
            }
        } finally {
            if (!placed) replaceInProgress.set(false)
        }
        return if (placed) DropOutcome.REPLACED else DropOutcome.COPIED
    }

    fun copySensitiveText(text: String) {
        try {
            // Only the primary clip is set, never history; clipboard errors are logged and
            // swallowed.
            clipboardManager.setPrimaryText(text)
        } catch (e: Exception) {
            Timber.e(e, "copySensitive failed")
        }
    }

    fun selectWordsBeforeCursor(count: Int) {
        autoSpace.clear()
        phantomSpace.clear()
        val content = getExpectedContent()
        val selection = content.selection
        if (selection.isInvalid) return
        // A count of zero or less collapses the selection to its end.
        if (count <= 0) {
            setSelectionRange(selection.end, selection.end)
            return
        }
        // localSelection indexes into the cached text, which may start at an offset into the
        // field.
        val textBefore = content.text.substring(0, content.localSelection.end)
        val length = runBlocking(EmptyCoroutineContext) {
            var index = textBefore.length
            // Each step skips trailing whitespace and then one word; "one two three" with a count
            // of 2 stops at the start of "two", selecting 9 characters; the start is clamped at 0.
            repeat(count) {
                while (index > 0 && textBefore[index - 1].isWhitespace()) index--
                while (index > 0 && !textBefore[index - 1].isWhitespace()) index--
            }
            textBefore.length - index
        }
        val start = selection.end - length
        setSelectionRange(if (start >= 0) start else 0, selection.end)
    }

    fun deleteBackward(): Boolean {
        VoiceRejectTracker.onDestructiveEdit(if (getExpectedContent().selection.isExpanded) "delete_selection" else "backspace")
        swappedMarkWatch.resetMark()
        val content = getExpectedContent()
        // The word path runs only with a pending phantom space, a current word and the
        // immediate-delete preference on.
        val armed = phantomSpace.isPresent() && content.currentWord.isValid
        if (armed && prefs.glide.immediateBackspaceDeletesWord.get()) {
            val selection = content.selection
            // A positive matched length deletes exactly the last gesture chunk; otherwise one word
            // is deleted by granularity.
            val chunkLength = gestureChunk.getMatchedLength(
                if (selection.isValid && selection.isCollapsed) selection.start else -1,
                content.textBeforeSelection,
            )
            val word = if (chunkLength > 0) gestureChunk.text else content.currentWordText
            swappedMarkWatch.onGestureWordDeleted(word)
            // The word is reported to the mark watch and the glide controller before it is
            // deleted.
            glideTypingManager.revertGlideWord(word)
            val glide = (if (isGlideSpaceActive()) glideSpace else null) ?: GlideSpace.empty()
            glideSpace = GlideSpace.empty()
            gestureChunk = GestureChunk.NONE
            val deleteWord: () -> Boolean = if (chunkLength > 0) {
                { deleteWordBefore(chunkLength) }
            } else {
                { deleteBeforeCursor(TextGranularity.WORDS, 1) }
            }
            val deleted = deleteWord()
            if (deleted) {
                // If the committed text had joined the next word, the composing region is set up
                // again; a space that was put before it is removed as well.
                if (glide.joined) {
                    reapplyComposingRegion()
                }
                if (glide.spacedBefore && getExpectedContent().textBeforeSelection.endsWith(" ")) {
                    deleteBeforeCursor(TextGranularity.CHARACTERS, 1)
                }
            }
            return deleted
        }
        autoSpace.clear()
        phantomSpace.clear()
        pickSpaceEnd = -1
        pickedGlideWord = TextRange.unspecified()
        // An expanded selection is replaced with "" and the resulting content is marked as a
        // deletion.
        if (content.selection.isExpanded) {
            val deleted = commitText("", false)
            if (deleted) {
                markDeleteContent(getExpectedContent())
            }
            return deleted
        }
        if (!deleteLiveHangulJamo()) {
            val subtype = subtypeManager.activeSubtypeFlow.value
            val textBefore = content.textBeforeSelection
            // The count comes from the locale, script and punctuation rule, so a grapheme made of
            // several code units is removed at once.
            val count = GraphemeDeletion.charsToDelete(
                textBefore, subtype.primaryLocale.language, subtype.punctuationRule.componentId, subtype.primaryLocale.script
            )
            val deleted = if (count > 0) {
                deleteCharactersBeforeCursor(count)
            } else {
                // a trailing zero-width joiner or non-joiner goes on its own
                textBefore.isNotEmpty() && (textBefore.last() == '\u200c' || textBefore.last() == '\u200d') &&
                        deleteCharactersBeforeCursor(1)
            }
            // When neither path deleted anything, a single character is removed by granularity;
            // false only when that fails too.
            if (!deleted && !deleteBeforeCursor(TextGranularity.CHARACTERS, 1)) {
                return false
            }
        }
        return true
    }

    fun setCurrentInputPackage(packageId: String?) {
        // The composer is flushed before the package changes, so pending input is handled under
        // the old package.
        nlpManager.flush()
        currentInputPackageId = packageId
    }

    override fun isComposingSuppressed(
        selection: TextRange,
        textBeforeSelection: CharSequence,
    ): Boolean {
        val pastedText = this.pastedText
        val pasteEndPosition = this.pasteEndPosition
        // Example: pasted "hello" ending at 9 with "abc hello" before the cursor matches; a cache
        // holding only "llo" also matches, since the comparison uses as much of the paste as the
        // cache holds.
        return pastedText != null && selection.isCollapsed && selection.start == pasteEndPosition &&
                textBeforeSelection.isNotEmpty() && textBeforeSelection.endsWith(
            pastedText.takeLast(textBeforeSelection.length))
    }

    fun deleteCharacters(count: Int) {
        // Only the mark is reset; the spacing states are kept.
        swappedMarkWatch.resetMark()
        deleteBeforeCursor(TextGranularity.CHARACTERS, count)
    }

    fun setSelectionRange(start: Int, end: Int): Boolean {
        // Every programmatic move drops all position-based spacing state before the selection is
        // sent.
        swappedMarkWatch.resetMark()

        autoSpace.clear()

        phantomSpace.clear()
        keyboardSpacePosition = -1
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        glideSpace = GlideSpace.empty()
        return setSelection(TextRange(start, end))
    }

    override fun isCursorAtLayoutSwitch(content: EditorContent): Boolean {
        // Besides the base rule, with pen input it is true when the last word before the cursor
        // starts before the pen run: run start 10, cursor 14, a five-letter word gives 9 < 10.
        if (super.isCursorAtLayoutSwitch(content)) return true
        val selection = content.selection
        if (!selection.isValid || !selection.isCollapsed || !isPenInputEnabled()) return false
        val text = content.textBeforeSelection
        val cursor = selection.start
        val runStart = penRun.getStart()
        if (runStart < 0 || cursor < runStart) return false
        val length = text.length
        val lastWord = length - (text.indexOfLast { it.isWhitespace() } + 1)
        return lastWord > 0 && (cursor - lastWord) < runStart
    }

    fun deleteWord(): Boolean {
        VoiceRejectTracker.onDestructiveEdit(if (getExpectedContent().selection.isExpanded) "delete_selection" else "delete_word")
        swappedMarkWatch.resetMark()
        autoSpace.clear()
        phantomSpace.clear()
        // An expanded selection is deleted whole by committing ""; otherwise one word before the
        // cursor.
        if (getExpectedContent().selection.isExpanded) {
            return commitText("", false)
        }
        return deleteBeforeCursor(TextGranularity.WORDS, 1)
    }

    fun updatePenRun(position: Int) {
        // With pen input the run follows the cursor; without it the run is cleared.
        if (isPenInputEnabled()) {
            penRun.moveTo(position)
            return
        }
        penRun.clear()
    }

    fun shouldInsertSpacing(
        spaceState: PhantomSpaceState,
        text: String,
        canSpace: Boolean = false,
        inputPackage: String = "",
        fromImport: Boolean = false,
    ): Boolean {
        val state = getExpectedContent()
        val selection = state.selection
        // canSpace lets callers ask even without an active phantom space, but the final
        // end-of-word check still needs one.
        if ((!spaceState.isActive() && !canSpace) || selection.isInvalid) return false
        if (selection.start <= 0 || text.isEmpty()) return false
        // No space at the field start, for empty text, or in fields that do not convert spacing.
        if (WordBreakUtils.isNotSpaceConverting(activeInfoFlow.value.inputType)) return false

        val before = textBeforeCursor(1, state)
        val config = nlpManager.languageConfig

        if (!TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtypeFlow.value.primaryLocale, fromImport)) return false
        val newCharacter = text[0]
        val textBefore = state.textBeforeSelection
        // An opening character that would close a quote left open gets no space before it.
        if (TextHeuristics.hasUnclosedQuote(textBefore, newCharacter)) return false
        if (newCharacter == '\u00ab' && SentenceBoundaries.hasUnmatchedQuote(newCharacter.toString(), textBefore)) return false

        // inputPackage is mixed into the joining symbols, so callers can change which characters
        // join the previous one.
        if (before.isNotEmpty() && TextHeuristics.isSymbolBoundary(
                before[before.length - 1], text[0],
                TextHeuristics.joinSymbols(config.joiningSymbols, inputPackage), config.followingSymbols
            )
        ) return true

        return spaceState.isActive() && TextHeuristics.isEndOfWord(
            state.textBeforeSelection,
            text[0],
            config.followingSymbols,
            WordBreakUtils.isSpaceSensitive(activeInfoFlow.value.inputType),
        )
    }

    fun recommitComposing(): Boolean {
        if (subtypeManager.activeSubtypeFlow.value.primaryLocale.language.startsWith("")) {
            // Only a non-empty composing span is re-committed, with its current text.
            if (getExpectedContent().composing.length > 0) {
                swappedMarkWatch.clearMark()
                return finalizeComposing(getExpectedContent().composingText)
            }
        }
        return false
    }

    override fun commitText(text: String, recordCommit: Boolean): Boolean {
        // With a live mark, the separator is evaluated first and its replacement applied; a failed
        // replacement cancels the mark.
        if (swappedMarkWatch.isMarking) {
            val field = getExpectedContent()
            val selection = field.selection
            val cursor = if (selection.isValid && selection.isCollapsed) selection.start else -1
            val evaluation = swappedMarkWatch.onSeparatorInput(cursor, text, field.textBeforeSelection, isEnglishSubtype())
            if (evaluation.replaceLength > 0 && !replaceBeforeSelection(evaluation.replaceLength, evaluation.replacement)) {
                swappedMarkWatch.cancelMark()
            }
        }

        val state = getExpectedContent()
        // A space typed right after a glide commit or a picked glide word, with a space already
        // following, is handled by moving the cursor.
        if (text == " ") {
            val isWordSpace = if (isGlideSpaceActive()) {
                true
            } else {
                val word = pickedGlideWord
                word.isValid && state.selection.isCollapsed && state.selection.start == word.end &&
                        state.textAfterSelection.startsWith(" ")
            }
            if (isWordSpace) {
                // a space typed right before an existing one steps over it
                val newPosition = state.selection.start + 1
                glideSpace = GlideSpace.empty()
                val oldContent = newestExpectedContent()
                val committed = setSelectionRange(newPosition, newPosition)
                val newContent = newestExpectedContent()
                // A typed space is recorded only when the move produced a new expected content.
                if (committed && newContent != null && newContent !== oldContent) {
                    setTypedSpace(newPosition, newContent)
                    return committed
                }
                clearTypedSpace()
                return committed
            }
        }

        pickedGlideWord = TextRange.unspecified()
        val textBefore = state.textBeforeSelection
        val selectionBefore = state.selection
        val autoSpaceEnd = autoSpace.getSpacePosition()
        // A space typed at the auto-space position is absorbed: nothing is committed, and the
        // existing space becomes a typed space.
        if (text == " " && autoSpaceEnd >= 0 && selectionBefore.isValid &&
            selectionBefore.isCollapsed && selectionBefore.start == autoSpaceEnd && textBefore.endsWith(' ')) {
            autoSpace.clear()
            setTypedSpace(TextHeuristics.findTrailingSpace(0, text, state.selection), state)
            return true
        }

        val spaceBefore = shouldInsertSpacing(phantomSpace, text)

        autoSpace.clear()
        phantomSpace.clear()
        keyboardSpacePosition = -1
        // pickSpaceEnd survives a space so isAfterDoublePickSpace can still see the double space.
        if (text != " ") pickSpaceEnd = -1
        val spacedText = if (spaceBefore) " $text" else text

        val spaceEndBefore = state.selection
        // The typed-space end is computed from the selection before the commit and the spaced
        // text's length.
        val selectionEnd = TextHeuristics.findTrailingSpace(spacedText.length, text, spaceEndBefore)
        clearTypedSpace()
        val contentBefore = newestExpectedContent()
        val superResult = commitTextInternal(spacedText, recordCommit)
        val contentAfter = newestExpectedContent()
        // The typed space is recorded only when the commit produced a new expected content object;
        // otherwise none is kept.
        if (superResult && contentAfter != null && contentAfter !== contentBefore) {
            setTypedSpace(selectionEnd, contentAfter)
            return superResult
        }
        clearTypedSpace()
        return superResult
    }

    fun clearTypedSpace() {
        typedSpaceEnd = -1
        typedSpaceContent = null
        fieldReadsBeforeTypedSpace = -1
        typedSpaceLastUpdate = -1
    }

    // checks that the editor still holds the text before the cursor that was last seen
    fun verifyFieldContent(): Boolean {
        val content = getExpectedContent()
        if (!content.selection.isInvalid && !activeInfoFlow.value.isRawInputEditor) {
            val connection = FlorisImeService.currentInputConnection()
            if (connection != null) {
                val text = content.textBeforeSelection
                var length = text.length
                // The tail covers the last two words; "the quick brown" gives a tail of 11, so
                // readLength is min(15, max(11, 16)) = 15, and never more than 64.
                while (length > 0 && !text[length - 1].isWhitespace()) length--
                while (length > 0 && text[length - 1].isWhitespace()) length--
                while (length > 0 && !text[length - 1].isWhitespace()) length--
                val tail = text.length - length
                val readLength = minOf(text.length, minOf(maxOf(tail, 16), 64))
                if (readLength != 0) {
                    val packageName = activeInfoFlow.value.packageName
                    val isOwnApp = packageName == appContext.packageName
                    // Reads from this app's own fields are skipped unless OwnAppReads is on, and
                    // count as matching.
                    if (isOwnApp && !OwnAppReads.isEnabled()) {
                        return true
                    }
                    val read = verifyReadGate.getTextWithTimeout(packageName, isOwnApp) { connection.getTextBeforeCursor(readLength, 0) }
                    // Edits sent but not yet echoed are also accepted as the expected text.
                    val candidates = pendingTexts() + content.textBeforeSelection
                    val matches: Boolean? = if (read == null) {
                        null
                    } else {
                        val actual = TextHeuristics.normalizeQuotes(read.toString())
                        // A match allows the read to be one character shorter than expected, or
                        // equal in length after normalizing whitespace; quotes are normalized on
                        // both sides.
                        candidates.any { candidate ->
                            val expected = TextHeuristics.normalizeQuotes(candidate.takeLast(readLength))
                            (actual.length >= expected.length - 1 && expected.endsWith(actual)) ||
                                    (actual.length == expected.length &&
                                            TextHeuristics.normalizeWhitespace(actual) == TextHeuristics.normalizeWhitespace(expected))
                        }
                    }
                    // A timed-out read gives no verdict and returns true; a mismatch asks for a
                    // resync and returns false.
                    if (matches != null) {
                        if (!matches) {
                            requestResync()
                        }
                        return matches
                    }
                }
            }
        }
        return true
    }

    fun wordTransformer(locale: LanguageTag?, shiftState: ShiftState?): (String) -> String {
        if (activeInfoFlow.value.isRawInputEditor) {
            return { word -> word }
        }
        // Both values are computed at most once per returned function, on the first word that
        // needs them; the NONE mode gives no thread safety.
        val suppressed = lazy(LazyThreadSafetyMode.NONE) { isSpaceSuppressedByContext() }
        val casing = lazy(LazyThreadSafetyMode.NONE) { suggestionCasing(locale, shiftState) }
        return { word ->
            if (word.isNotEmpty() && shouldInsertSpacing(phantomSpace, word, true) && !suppressed.value) {
                casing.value.invoke(word)
            } else {
                word
            }
        }
    }

    fun getKeyboardState(): KeyboardFlags = keyboardManager.activeState

    override fun onLayoutChanged(layoutId: Long) {
        super.onLayoutChanged(layoutId)
        val selection = getExpectedContent().selection
        // The pen run is updated for the new layout with the cursor, or -1 for a range.
        updatePenRun(if (selection.isValid && selection.isCollapsed) selection.start else -1)
    }

    fun readAndMarkSent(): String {
        val token = slowEditor.newTimer()
        val result: SuggestionRequestResult
        try {
            result = readEditorText(token)
        } finally {
            slowEditor.extendHold(token)
        }
        // The result is stored for replaceSentText, which later looks for this same text in the
        // field.
        sentToPanel.set(result)
        return result.text
    }

    override fun onEditorReset() {
        // Clears every phantom-space state when the editor is reset.
        phantomSpace.clearAll()
    }

    fun readFullText(token: ElapsedTimer): Pair<String, Boolean> {
        val content = getExpectedContent()
        val text = content.text
        // An empty cache returns SentenceWatch's current text when it is on, else "", never marked
        // partial.
        if (text.isEmpty()) return Pair(if (SentenceWatch.isEnabled()) SentenceWatch.current() else "", false)

        val flags = content.offset
        val before = content.textBeforeSelection
        val after = content.textAfterSelection
        // the cached text is whole when the editor has nothing beyond it
        val isCachedComplete = {
            val connection = FlorisImeService.currentInputConnection()
            connection != null && !token.hasElapsed() &&
                    connection.getTextBeforeCursor(before.length + 1, 0)?.length == before.length &&
                    connection.getTextAfterCursor(after.length + 1, 0)?.length == after.length
        }
        // A small cache at offset 0 is whole when asking for one more character on each side
        // returns no more: 30 cached before the cursor, 31 asked, 30 returned.
        if (flags == 0 && before.length < 2048 && after.length < 1024 && isCachedComplete()) {
            return Pair(text, false)
        }
        // A larger or offset cache is read again through the memo; an elapsed token or failed read
        // returns the cached text marked as partial.
        val readText = if (token.hasElapsed()) null else
            fullReadMemo.getOrLoad(content, System.currentTimeMillis()) {
                readFullTextParts(token)?.let { it.first + it.second + it.third }
            }
        return if (readText != null) Pair(readText, false) else Pair(text, true)
    }

    fun readFullTextSync(): String {
        val token = slowEditor.newTimer()
        // The read runs under a new timer, and the hold is extended in the finally block as in the
        // other reads.
        try {
            return readFullText(token).first
        } finally {
            slowEditor.extendHold(token)
        }
    }

    override fun composerFor(name: ChatPromptEntry): ScriptRule {
        val composers = keyboardManager.resources.composers.value
        // A missing composer falls back to AppenderRule.INSTANCE, and the result is adjusted for
        // the current key variation.
        val composer = composers?.get(name) ?: AppenderRule.INSTANCE
        return TextHeuristics.adjustComposer(composer, getKeyboardState().keyVariation)
    }
}
