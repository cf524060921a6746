/*
 * Tracks the text field the keyboard is editing and applies the keyboard's own edits to it through
 * the platform InputConnection. An own edit builds its predicted result with generateCopy and
 * generateContent, queues it with pushExpected, and then sends the matching batch of connection
 * calls. Later edits start from resolveContent, so they build on the newest prediction instead of
 * waiting for the field to answer. When the editor reports a selection, handleSelectionUpdate
 * bumps contentGeneration and launches refreshContent. That call reads the field on the IO
 * dispatcher, then on the main thread publishes the read only if no newer generation has started,
 * and empties the prediction queue. Starting, restarting and ending input reset the shared
 * trackers and flows.
 */
package editor

import android.content.Context
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import app.backup.AppResolver
import app.extension.ChatPromptEntry
import app.romaji.HangulComposer
import app.romaji.ScriptRule
import app.subtype.SubtypeManager
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.nlp.NlpManager
import com.syrono.ai.keyboard.FlorisImeService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.spelling.BreakIterators
import java.util.concurrent.atomic.AtomicInteger

/**
 * Editing state of the field that is currently being edited: the published editor info, content and
 * caps mode flows, the queue of expected contents produced by our own edits, and the trackers that
 * follow typed runs, layout switches and live Hangul syllables.
 */
abstract class EditorSession(context: Context) {

    /**
     * Helpers that take the connection or the editor as an argument. The companion may still read
     * the session's private queue and flows.
     */
    companion object {
        /** The newest expected content wins over the last published one. */
        fun resolveContent(expected: EditorContent?, active: EditorContent): EditorContent = expected ?: active

        /**
         * Builds a down event whose down time and event time are both eventTime, with repeat count
         * 0 and meta state 0. It is flagged as coming from the soft keyboard and keeps touch mode.
         * Pass the same eventTime to sendKeyUp as its downTime so the two events form one press.
         */
        fun sendKeyDown(connection: InputConnection, eventTime: Long, keyCode: Int) {
            connection.sendKeyEvent(
                KeyEvent(
                    eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE,
                    InputDevice.SOURCE_KEYBOARD,
                )
            )
        }

        /**
         * The up event's time is taken now from uptimeMillis, so the gap since downTime is the
         * real length of the press. Only the up event carries metaState.
         */
        fun sendKeyUp(connection: InputConnection, downTime: Long, keyCode: Int, metaState: Int) {
            connection.sendKeyEvent(
                KeyEvent(
                    downTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0, metaState,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE,
                    InputDevice.SOURCE_KEYBOARD,
                )
            )
        }

        /** Marks [composing] as the composing region, or finishes composing if it is not valid. */
        fun setComposingRegion(connection: InputConnection, composing: TextRange) {
            // An invalid range means there is no word to mark. Finishing composing then drops any
            // old composing span instead of leaving it on outdated text.
            if (composing.isValid) {
                connection.setComposingRegion(composing.start, composing.end)
                return
            }
            connection.finishComposingText()
        }

        /**
         * Asks the editor's own, possibly overridden, isCursorAtLayoutSwitch about the content the
         * next edit would work on. That is the newest prediction if one is queued, otherwise the
         * published content.
         */
        fun checkCursorAtLayoutSwitch(editor: KeyboardTextEditor): Boolean {
            val session: EditorSession = editor
            return editor.isCursorAtLayoutSwitch(
                resolveContent(session.expectedContentQueue.peekLast(), session.activeContentFlow.value)
            )
        }
    }

    /**
     * The three managers are resolved on first use, so constructing the session does not touch the
     * resolver. Each cast throws if the resolved value has another type.
     */
    val keyboardManager: KeyboardManager by lazy { AppResolver.getKeyboardManager(context).value as KeyboardManager }
    val subtypeManager: SubtypeManager by lazy { AppResolver.getSubtypeManager(context).value as SubtypeManager }
    val nlpManager: NlpManager by lazy { AppResolver.getNlpManager(context).value as NlpManager }

    /**
     * Holds cursorMoves.seq as it was at the last publishContent. cursorMovedSinceContent compares
     * against it to find moves made after that publish.
     */
    private var contentMoveSeq = 0L
    /**
     * Cleared on every reset and start of input. consumeInPlaceEditSelection drops it once a
     * reported selection matches neither its follow-up nor its end of word.
     */
    private var inPlaceEdit: InPlaceEdit? = null

    /** Incremented every time an input session ends. */
    @Volatile
    var inputSessionCounter = 0
        private set

    /**
     * Written only by finalizeComposing. Each call first resets it to false and sets it to true
     * only when it refuses a stale composing region.
     */
    var lastFinalizeSkippedStale = false
    /**
     * The last Hangul syllable written by commitComposed or deleteLiveHangulJamo. Most other
     * edits, a cursor move away from it, or a layout change set it back to null. As a result,
     * deleteLiveHangulJamo only acts right after the syllable was typed.
     */
    private var liveHangul: LiveHangulSyllable? = null
    /**
     * Set by requestResync. Cleared when refreshContent publishes a read, and on reset or start of
     * input.
     */
    private var resyncOnNextUpdate = false

    /**
     * Every refreshContent is launched in this scope, so it starts on the main thread and resumes
     * there after its IO read.
     */
    private val scope = MainScope()
    /**
     * Passed to nlpManager.determineLocalComposing when generateContent looks for the current
     * word.
     */
    val breakIterators = BreakIterators()

    /**
     * Stays Unspecified until handleStartInputView or handleStartInput sets it. Its
     * isRawInputEditor flag decides whether edits are predicted and applied directly or only sent
     * through.
     */
    private val _activeInfoFlow = MutableStateFlow(EditorInfoWrapper.Unspecified)
    val activeInfoFlow: StateFlow<EditorInfoWrapper> = _activeInfoFlow.asStateFlow()

    /**
     * Recomputed from each published read and each queued prediction whose local selection is
     * valid; otherwise the previous mode stays.
     */
    private val _activeCursorCapsModeFlow = MutableStateFlow(CapsMode.NONE)
    val activeCursorCapsModeFlow: StateFlow<CapsMode> = _activeCursorCapsModeFlow.asStateFlow()

    /**
     * The last content read from the field, or published directly by reconcileExpected. It is
     * Unspecified between sessions and after an invalid selection.
     */
    private val _activeContentFlow = MutableStateFlow(EditorContent.Unspecified)
    val activeContentFlow: StateFlow<EditorContent> = _activeContentFlow.asStateFlow()

    /**
     * Holds contents predicted by own edits that no field read has confirmed yet. resolveContent
     * prefers its newest entry. refreshContent empties it whenever it publishes a read.
     */
    private val expectedContentQueue = EditorContentHistory()
    /**
     * Counts reads published by refreshContent. It is reset together with the content.
     */
    private val fieldReads = FieldReadCounter()
    /**
     * Records the selection and uptime of each own edit. handleSelectionUpdate asks it whether a
     * reported selection echoes one of those edits. Its sequence number lets refreshContent drop a
     * read that an own edit has since outdated.
     */
    private val ownEditTrail = SelectionTrail()
    val cursorMoves = SelectionHistory2()
    val hardwareTyped = SelectionHistory()
    /**
     * Maps contents to the id of the NLP session that was active when they were published or
     * queued.
     */
    private val publishedSessions = SessionRegistry()
    /**
     * The selection of the latest pushExpected. A reported selection equal to it makes
     * refreshContent check that no later own edit happened before publishing.
     */
    var lastOwnEditSelection = TextRange.unspecified()
        private set
    /**
     * The last composing range and selection the editor reported through handleSelectionUpdate.
     * finalizeComposing, isSelectionOutOfSync, requestResync and onHardwareKey compare the known
     * state against them.
     */
    private var reportedComposing = TextRange.unspecified()
    private var reportedSelection = TextRange.unspecified()
    /**
     * Contents produced by deletions, recorded under session 0. isDeleteContent checks against it.
     */
    private val deleteContents = SessionRegistry()
    /**
     * Bumped on every reset and every new read. A read publishes only if the generation it
     * captured is still current, so a read that finishes after a newer one started is dropped.
     */
    private val contentGeneration = AtomicInteger()
    /**
     * Starts at -1. Edits advance it through applyEdit and recordSelection, and selection moves
     * before it reset it.
     */
    private val _lastCommitPosition = LastCommitPosition(-1)
    private val layoutSwitch = CursorPositionTracker()
    private val typedRun = ComposingWordTracker()

    /**
     * Builds a new LastCommitPosition from the private one on every access.
     */
    val lastCommitPosition: LastCommitPosition
        get() = LastCommitPosition(_lastCommitPosition)

    /**
     * The current own-edit trail sequence; two readings differ if an own edit was pushed in
     * between.
     */
    val ownEditSequence: Int
        get() = ownEditTrail.getSeq()

    /**
     * Predicts the content after removing count characters before the cursor and marks it as a
     * deletion result. It then drops the composing span, deletes, and re-marks composing from the
     * prediction, all in one batch. Example: cursor at 10 with count 3 gives cursor 7 and a text
     * before the cursor three characters shorter. Both callers keep count within the known text
     * before the cursor. The method always returns true.
     */
    private suspend fun deleteBeforeSelection(content: EditorContent, connection: InputConnection, count: Int): Boolean {
        val selection = content.selection
        val newSelection = selection.shift(-count)
        typedRun.updateRange(selection.start, newSelection.start)
        val newContent = generateCopy(
            content,
            selection = newSelection,
            textBeforeSelection = content.textBeforeSelection.dropLast(count),
            editKind = SelectionAction.DELETE,
        )
        // The prediction is queued before any connection call, so the selection update these calls
        // cause already finds it in the queue.
        pushExpected(newContent)
        markDeleteContent(newContent)
        connection.beginBatchEdit()
        connection.finishComposingText()
        connection.deleteSurroundingText(count, 0)
        setComposingRegion(connection, newContent.composing)
        connection.endBatchEdit()
        return true
    }

    /**
     * Tags the session and saves the cursor-move sequence together with the new content, so
     * cursorMovedSinceContent only counts moves made after this publish.
     */
    private fun publishContent(content: EditorContent) {
        tagPublished(content)
        contentMoveSeq = cursorMoves.seq
        _activeContentFlow.value = content
    }

    /** Builds the meta state for synthetic key events. */
    fun meta(ctrl: Boolean = false, alt: Boolean = false, shift: Boolean = false): Int {
        // Example: ctrl and shift give META_CTRL_ON, META_CTRL_LEFT_ON, META_SHIFT_ON and
        // META_SHIFT_LEFT_ON combined. No flags give 0, which is the default metaState of
        // sendDownUpKeyEvent.
        var metaState = 0
        if (ctrl) {
            metaState = KeyEvent.META_CTRL_ON or KeyEvent.META_CTRL_LEFT_ON
        }
        if (alt) {
            metaState = metaState or KeyEvent.META_ALT_ON or KeyEvent.META_ALT_LEFT_ON
        }
        if (shift) {
            return metaState or KeyEvent.META_SHIFT_ON or KeyEvent.META_SHIFT_LEFT_ON
        }
        return metaState
    }

    /**
     * Null when no own edit is waiting for confirmation.
     */
    fun newestExpectedContent(): EditorContent? = expectedContentQueue.peekLast()

    /** The content the next edit works on: the newest expected one, else the published one. */
    fun getExpectedContent(): EditorContent = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)

    /**
     * Sends the composing region of the content the next edit works on again. It does nothing in
     * raw input editors or without a connection.
     */
    fun reapplyComposingRegion() {
        val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
        val connection = FlorisImeService.currentInputConnection()
        if (!activeInfoFlow.value.isRawInputEditor && connection != null) {
            runBlocking {
                setComposingRegion(connection, content.composing)
            }
        }
    }

    fun expectedContents(): List<EditorContent> = expectedContentQueue.snapshot()

    /** Replaces the [count] characters before the cursor with [text]. */
    fun replaceBeforeSelection(count: Int, text: String): Boolean {
        val connection = FlorisImeService.currentInputConnection()
        if (connection != null) {
            val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
            val selection = content.selection
            if (count >= 1 && !activeInfoFlow.value.isRawInputEditor && !selection.isInvalid &&
                !selection.isExpanded && selection.start >= count && content.textBeforeSelection.length >= count
            ) {
                // Rewriting the text before the cursor ends any live Hangul syllable.
                liveHangul = null
                runBlocking {
                    val newContent = generateCopy(
                        content,
                        selection = selection.shift(text.length - count),
                        textBeforeSelection = content.textBeforeSelection.dropLast(count) + text,
                    )
                    pushExpected(newContent)
                    connection.beginBatchEdit()
                    connection.finishComposingText()
                    connection.deleteSurroundingText(count, 0)
                    connection.commitText(text, 1)
                    connection.endBatchEdit()
                }
                return true
            }
        }
        return false
    }

    /**
     * Reads the field around [selection] and publishes the result. A read that times out without a
     * prefetched result is retried once with the still pending read, if no own edit happened since.
     */
    suspend fun refreshContent(
        connection: InputConnection,
        info: EditorInfoWrapper,
        selection: TextRange,
        composing: TextRange,
        generation: Int,
        isOwnEdit: Boolean = false,
        trailSequence: Int = ownEditTrail.getSeq(),
        ownEditSequence: Int = -1,
        prefetch: Deferred<FieldSnapshot?>? = null,
    ) {
        // Records whether the caller passed a read. A retry passes its still-pending read here, so
        // it counts as prefetched and cannot retry again.
        val prefetched = prefetch != null
        val read = prefetch ?: readSnapshotAsync(connection, selection)
        val snapshot = if (prefetch != null) {
            // A prefetched read gets 1500 ms. If it yields null, a fresh read is awaited within
            // the same limit. A fresh read of its own gets only 300 ms.
            withTimeoutOrNull(1500L) {
                prefetch.await() ?: readSnapshotAsync(connection, selection).await()
            }
        } else {
            withTimeoutOrNull(300L) {
                read.await()
            }
        }
        // A timed-out or failed read leaves all three texts empty. For a collapsed cursor at 12
        // this yields offset 12 and an empty local text rather than Unspecified.
        val textBeforeSelection: CharSequence = snapshot?.textBeforeSelection ?: ""
        val textAfterSelection: CharSequence = snapshot?.textAfterSelection ?: ""
        val selectedText: CharSequence = snapshot?.selectedText ?: ""
        // The CJK restore is skipped when a newer generation has already started, checked before
        // switching to the main thread.
        if (isCjkLanguage() && contentGeneration.get() == generation) {
            typedRun.restoreDisplaced(selection, textBeforeSelection)
        }
        val content = generateContent(info, selection, textBeforeSelection, textAfterSelection, selectedText)
        // The checks and the publish run together on the main thread. Nothing else on that thread
        // can run between checking the generation and replacing the content.
        val applied = withContext(Dispatchers.Main.immediate) {
            if (contentGeneration.get() != generation) {
                return@withContext false
            }
            // When the reported selection matched the latest own edit, a later own edit makes this
            // read outdated, so it is dropped.
            if (isOwnEdit && ownEditSequence != -1 && ownEditSequence != ownEditTrail.getSeq()) {
                return@withContext false
            }
            // A published read supersedes every prediction, so the queue is emptied together with
            // the publish.
            expectedContentQueue.clear()
            resyncOnNextUpdate = false
            publishContent(content)
            fieldReads.increment()
            if (content.localSelection.isValid) {
                _activeCursorCapsModeFlow.value = computeCapsMode(content)
            }
            true
        }
        if (applied) {
            // Retries once, only if the read itself timed out, was not prefetched, the selection
            // is valid, and no own edit was recorded since the update. The retry waits on the same
            // pending read with the original generation, so a newer update still discards it.
            val missingRead = snapshot == null
            val currentTrail = ownEditTrail.getSeq()
            if (!prefetched && missingRead && selection.isValid && trailSequence == currentTrail) {
                refreshContent(connection, info, selection, composing, generation, isOwnEdit, trailSequence, ownEditSequence, read)
            }
        }
    }

    /** Deletes [count] characters before the cursor and commits [text] in one batch edit. */
    fun replaceCharactersBeforeCursor(count: Int, text: String): Boolean {
        val connection = FlorisImeService.currentInputConnection() ?: return false
        // The outer batch wraps the batches of the two inner calls. endBatchEdit sits in finally
        // so the batch is closed even on a false return or an exception.
        connection.beginBatchEdit()
        try {
            // If the deletion is refused, nothing is committed and the method returns false.
            if (!deleteBeforeCursor(TextGranularity.CHARACTERS, count)) {
                return false
            }
            return commitText(text, false)
        } finally {
            connection.endBatchEdit()
        }
    }

    /**
     * Bumping the generation drops any read still in flight. The published content, the prediction
     * queue and every tracker are then cleared, so the next field starts from nothing known.
     */
    open fun resetState() {
        liveHangul = null
        _activeInfoFlow.value = EditorInfoWrapper.Unspecified
        _activeCursorCapsModeFlow.value = CapsMode.NONE
        contentGeneration.incrementAndGet()
        val content = EditorContent.Unspecified
        fieldReads.reset()
        publishContent(content)
        expectedContentQueue.clear()
        _lastCommitPosition.reset()
        layoutSwitch.reset()
        typedRun.reset()
        ownEditTrail.clear()
        reportedComposing = TextRange.unspecified()
        reportedSelection = TextRange.unspecified()
        inPlaceEdit = null
        hardwareTyped.clear()
        resyncOnNextUpdate = false
    }

    /**
     * Returns null for contents that were never tagged; Unspecified is never tagged.
     */
    fun publishedSessionOf(content: EditorContent): Int? {
        return publishedSessions.findSession(content)
    }

    /**
     * Always sets the resync flag. A new read with a fresh generation starts only when no
     * prediction is queued, a valid selection was reported, a connection exists, and the editor is
     * not raw.
     */
    fun requestResync() {
        resyncOnNextUpdate = true
        if (expectedContentQueue.snapshot().isEmpty()) {
            val reportedSelection = this.reportedSelection.takeIf { it.isValid }
            if (reportedSelection != null) {
                val connection = FlorisImeService.currentInputConnection()
                if (connection != null) {
                    val info = activeInfoFlow.value
                    if (!info.isRawInputEditor) {
                        val reportedComposing = this.reportedComposing
                        val generation = contentGeneration.incrementAndGet()
                        scope.launch {
                            refreshContent(connection, info, reportedSelection, reportedComposing, generation)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Finishes the current composing region, optionally replacing it with [text]. Returns false and
     * sets [lastFinalizeSkippedStale] if the known composing region is stale.
     */
    fun finalizeComposing(text: String?): Boolean {
        // Reset first, so the flag describes only this call.
        lastFinalizeSkippedStale = false
        liveHangul = null
        val connection = FlorisImeService.currentInputConnection()
        if (connection != null) {
            val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
            val composing = content.composing
            if (!activeInfoFlow.value.isRawInputEditor && !composing.isInvalid) {
                val selection = content.selection
                val reportedComposing = this.reportedComposing
                val reportedSelection = this.reportedSelection
                val queueEmpty = expectedContentQueue.snapshot().isEmpty()
                // Example: known composing 4..8. With predictions queued, or the editor also
                // reporting 4..8, the region is re-marked from the known content before finishing.
                // With an empty queue and the editor reporting another range, composing is
                // finished in place if the reported selection is unknown or equal to the known
                // one. If the reported selection differs, the region counts as stale and nothing
                // is sent.
                val mode = if (composing.isInvalid) {
                    FinalizeMode.NONE
                } else if (queueEmpty && reportedComposing != composing) {
                    if (reportedSelection.isValid && reportedSelection != selection) {
                        FinalizeMode.NONE
                    } else {
                        FinalizeMode.IN_PLACE
                    }
                } else {
                    FinalizeMode.EDITOR_REGION
                }
                if (mode == FinalizeMode.NONE) {
                    lastFinalizeSkippedStale = true
                    return false
                }
                connection.beginBatchEdit()
                runBlocking {
                    if (mode == FinalizeMode.EDITOR_REGION) {
                        setComposingRegion(connection, composing)
                    }
                    // setComposingText replaces the composing text with text, and
                    // finishComposingText then leaves it committed in the field.
                    if (text != null) {
                        connection.setComposingText(text, 1)
                    }
                    connection.finishComposingText()
                }
                connection.endBatchEdit()
                return true
            }
        }
        return false
    }

    /**
     * Builds the content in local coordinates. offset is the field position of the first character
     * read. Example: selection 10..12, 6 characters before it and 2 selected give offset 4 and
     * local selection 6..8, and shifting the selection by -4 must reproduce 6..8. When the texts
     * do not fit the selection, or more text was read than lies before it, the result is
     * Unspecified.
     */
    suspend fun generateContent(
        info: EditorInfoWrapper,
        selection: TextRange,
        textBeforeSelection: CharSequence,
        textAfterSelection: CharSequence,
        selectedText: CharSequence,
        editKind: SelectionAction = SelectionAction.NONE,
        commitPosition: Int = -1,
    ): EditorContent {
        // The last commit position is updated before the fit check, so it advances even when the
        // result is Unspecified.
        val lastCommit = _lastCommitPosition.applyEdit(editKind, selection, commitPosition)
        val offset = selection.start - textBeforeSelection.length
        val localSelection = TextRange(textBeforeSelection.length, textBeforeSelection.length + selectedText.length)
        if (offset < 0 || selection.shift(-offset) != localSelection) {
            return EditorContent.Unspecified
        }
        // No current word is looked for when the editor opts out, the selection is expanded,
        // nothing lies before the cursor, or the subclass suppresses composing here.
        var localCurrentWord = if (!shouldDetermineComposingRegion(info) || !localSelection.isCollapsed ||
            textBeforeSelection.isEmpty() || isComposingSuppressed(selection, textBeforeSelection)
        ) {
            TextRange.unspecified()
        } else {
            val textAfter = typedRun.filterTextAfter(selection, textAfterSelection)
            // The search limit is the last commit position converted to local coordinates. For ja
            // and zh the typed-run tracker's clampStart decides it instead.
            val limit = (if (isCjkLanguage()) typedRun.clampStart(selection.start, lastCommit) else lastCommit) - offset
            nlpManager.determineLocalComposing(textBeforeSelection, textAfter, breakIterators, limit)
        }
        // The current word never reaches back over a layout switch
        val switchPosition = layoutSwitch.getPos() - offset
        val length = textBeforeSelection.length
        // Example: 20 characters before the cursor and a word at 14..20. A switch at 17 cuts the
        // word to 17..20, a switch at 20 leaves no word, and a switch at 14 or earlier changes
        // nothing.
        if (localCurrentWord.isValid && switchPosition > localCurrentWord.start && switchPosition <= length) {
            localCurrentWord = if (switchPosition == length) {
                TextRange.unspecified()
            } else {
                TextRange(switchPosition, localCurrentWord.end)
            }
        }
        // Every concrete session must be a KeyboardTextEditor, or this cast throws. Only the
        // composing range depends on the suggestion setting; the current word is kept either way.
        val localComposing = if ((this as KeyboardTextEditor).prefs.suggestion.enabled.get()) {
            localCurrentWord
        } else {
            TextRange.unspecified()
        }
        // The full text is before, then selected, then after, so localSelection indexes straight
        // into it.
        val text = StringBuilder().append(textBeforeSelection).append(selectedText).append(textAfterSelection).toString()
        return EditorContent(text, offset, localSelection, localComposing, localCurrentWord)
    }

    /**
     * Default arguments copy the fields of content, so callers name only what their edit changed.
     * Composing and the current word are always derived again, using the active editor info.
     */
    suspend fun generateCopy(
        content: EditorContent,
        selection: TextRange = content.selection,
        textBeforeSelection: String = content.textBeforeSelection,
        textAfterSelection: String = content.textAfterSelection,
        selectedText: String = content.selectedText,
        editKind: SelectionAction = SelectionAction.NONE,
        commitPosition: Int = -1,
    ): EditorContent {
        return generateContent(
            activeInfoFlow.value, selection, textBeforeSelection, textAfterSelection, selectedText,
            editKind, commitPosition,
        )
    }

    /**
     * Returns true without any call when the known selection already equals the target. It queues
     * no prediction; the new content comes from the read that the editor's selection update
     * starts. Raw input editors get false.
     */
    fun setSelection(selection: TextRange): Boolean {
        if (!activeInfoFlow.value.isRawInputEditor) {
            val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
            if (content.selection == selection) {
                return true
            }
            liveHangul = null
            typedRun.onSelectionChanged(selection)
            val connection = FlorisImeService.currentInputConnection()
            if (connection != null) {
                connection.beginBatchEdit()
                runBlocking {
                    connection.setSelection(selection.start, selection.end)
                }
                connection.endBatchEdit()
                return true
            }
        }
        return false
    }

    /**
     * The lowercase language of the primary locale, or an empty string if reading the subtype
     * fails.
     */
    fun subtypeLanguage(): String {
        return runCatching {
            subtypeManager.activeSubtypeFlow.value.primaryLocale.language.lowercase()
        }.getOrDefault("")
    }

    fun fieldReadCount(): Int = fieldReads.count()

    /** The texts before the selection of the published content and of all expected contents. */
    fun pendingTexts(): List<String> {
        val active = activeContentFlow.value.takeIf { it.selection.isValid }
        val texts = listOfNotNull(active?.textBeforeSelection)
        val queued = expectedContentQueue.snapshot().map { it.textBeforeSelection }
        return texts + queued
    }

    /**
     * Returns the last count characters of the known text before the cursor, fewer if less is
     * known, and an empty string when count is below 1 or no text is known.
     */
    fun textBeforeCursor(count: Int, content: EditorContent): String {
        if (count >= 1 && content.text.isNotEmpty()) {
            return runBlocking {
                content.textBeforeSelection.takeLast(count)
            }
        }
        return ""
    }

    /**
     * The counter is bumped before the reset. Cursor updates are then turned off with mode 0.
     */
    fun endInputSession() {
        inputSessionCounter++
        resetState()
        FlorisImeService.currentInputConnection()?.requestCursorUpdates(0)
    }

    /**
     * Forgets all known text. It publishes a content with empty text, offset -1 and only the new
     * selection. If the editor had a composing region, passing an unspecified range finishes it.
     * The generation bump drops reads in flight.
     */
    fun resetToSelection(newSelection: TextRange, composing: TextRange) {
        liveHangul = null
        _activeCursorCapsModeFlow.value = CapsMode.NONE
        ownEditTrail.clear()
        contentGeneration.incrementAndGet()
        expectedContentQueue.clear()
        val content = EditorContent("", -1, newSelection, TextRange.unspecified(), TextRange.unspecified())
        fieldReads.reset()
        publishContent(content)
        typedRun.reset()
        if (composing.isValid) {
            val connection = FlorisImeService.currentInputConnection()
            if (connection != null) {
                setComposingRegion(connection, TextRange.unspecified())
            }
        }
        // The last commit position is reset only if it lies before the new selection. The layout
        // switch tracker is told this move was not one of our own edits.
        _lastCommitPosition.resetIfBeforeSelection(newSelection)
        layoutSwitch.onSelectionChanged(newSelection, false)
    }

    /**
     * The reported ranges are stored and the generation is bumped on every call, even when no read
     * follows. Without a usable selection, a connection, or with a raw editor, the content falls
     * back to Unspecified and the cursor position to -1.
     */
    open fun handleSelectionUpdate(oldSelection: TextRange, newSelection: TextRange, composing: TextRange) {
        reportedComposing = composing
        reportedSelection = newSelection
        val connection = FlorisImeService.currentInputConnection()
        val info = activeInfoFlow.value
        val generation = contentGeneration.incrementAndGet()
        if (connection != null && !newSelection.isInvalid && !info.isRawInputEditor) {
            _lastCommitPosition.resetIfBeforeSelection(newSelection)
            val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
            // The second argument is true when the new selection equals the known one or any
            // queued prediction, that is, when the move echoes one of our own edits.
            layoutSwitch.onSelectionChanged(
                newSelection,
                content.selection == newSelection || expectedContentQueue.anyMatch { it.selection == newSelection },
            )
            val liveHangul = this.liveHangul
            // The live syllable survives only if the new cursor is collapsed and either sits at
            // the syllable's end or matches a queued prediction.
            if (liveHangul == null || !newSelection.isCollapsed ||
                newSelection.start != liveHangul.end && !expectedContentQueue.anyMatch { it.selection == newSelection }
            ) {
                this.liveHangul = null
            }
            val isOwnEdit = ownEditTrail.matchesRecent(newSelection, SystemClock.uptimeMillis())
            val trailSequence = ownEditTrail.getSeq()
            // ownEditSequence is set only when the selection equals the latest own edit's. The
            // value -1 turns that check off in refreshContent.
            val ownEditSequence = if (newSelection == lastOwnEditSelection) trailSequence else -1
            scope.launch {
                refreshContent(connection, info, newSelection, composing, generation, isOwnEdit, trailSequence, ownEditSequence)
            }
            return
        }
        _activeCursorCapsModeFlow.value = CapsMode.NONE
        expectedContentQueue.clear()
        val content = EditorContent.Unspecified
        fieldReads.reset()
        publishContent(content)
        keyboardManager.setCursorPosition(-1)
    }

    /**
     * Clears the per-field state, takes the caps mode from the editor info, and asks the editor to
     * report cursor positions now and on every change. Exceptions from that request are ignored.
     * The prediction queue is left as it is, and no read is started here.
     */
    open fun handleStartInputView(info: EditorInfoWrapper) {
        reportedComposing = TextRange.unspecified()
        reportedSelection = TextRange.unspecified()
        inPlaceEdit = null
        hardwareTyped.clear()
        resyncOnNextUpdate = false
        _activeInfoFlow.value = info
        _activeCursorCapsModeFlow.value = info.capsMode
        ownEditTrail.clear()
        layoutSwitch.reset()
        contentGeneration.incrementAndGet()
        val content = EditorContent.Unspecified
        fieldReads.reset()
        publishContent(content)
        lastOwnEditSelection = TextRange.unspecified()
        try {
            FlorisImeService.currentInputConnection()?.requestCursorUpdates(
                InputConnection.CURSOR_UPDATE_IMMEDIATE or InputConnection.CURSOR_UPDATE_MONITOR
            )
        } catch (e: Exception) {
        }
    }

    /**
     * A restart first runs a full resetState. A read of the field around the initial selection is
     * then launched under a fresh generation. Without a usable selection, the content falls back
     * to Unspecified.
     */
    open fun handleStartInput(info: EditorInfoWrapper, restarting: Boolean) {
        if (restarting) {
            resetState()
        }
        val connection = FlorisImeService.currentInputConnection()
        _activeInfoFlow.value = info
        reportedComposing = TextRange.unspecified()
        reportedSelection = TextRange.unspecified()
        inPlaceEdit = null
        hardwareTyped.clear()
        resyncOnNextUpdate = false
        val generation = contentGeneration.incrementAndGet()
        val selection = info.initialSelection
        if (connection != null && !selection.isInvalid && !info.isRawInputEditor) {
            scope.launch {
                refreshContent(connection, info, selection, TextRange.unspecified(), generation)
            }
            return
        }
        _activeCursorCapsModeFlow.value = CapsMode.NONE
        expectedContentQueue.clear()
        val content = EditorContent.Unspecified
        fieldReads.reset()
        publishContent(content)
        keyboardManager.setCursorPosition(-1)
    }

    /** True if no own edit is pending and the editor reported a selection other than the known one. */
    fun isSelectionOutOfSync(): Boolean {
        val selection = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value).selection
        val reportedSelection = this.reportedSelection
        val queueEmpty = expectedContentQueue.snapshot().isEmpty()
        return queueEmpty && selection.isValid && reportedSelection.isValid && reportedSelection != selection
    }

    /**
     * Exact language check against "en", ignoring case. Failing to read the subtype counts as
     * false, as it does in the German and Greek checks.
     */
    fun isEnglishSubtype(): Boolean {
        return runCatching {
            subtypeManager.activeSubtypeFlow.value.primaryLocale.language.equals("en", ignoreCase = true)
        }.getOrDefault(false)
    }

    /**
     * Always the inverse of isOutsideLayoutSwitch for the same content and position.
     */
    fun isCoveredByLayoutSwitch(content: EditorContent): Boolean {
        val position = layoutSwitch.getPos()
        return CursorPositionTracker.isWordContinuation(position, content)
    }

    fun isGermanSubtype(): Boolean {
        return runCatching {
            subtypeManager.activeSubtypeFlow.value.primaryLocale.language.equals("de", ignoreCase = true)
        }.getOrDefault(false)
    }

    fun isGreekSubtype(): Boolean {
        return runCatching {
            subtypeManager.activeSubtypeFlow.value.primaryLocale.language.equals("el", ignoreCase = true)
        }.getOrDefault(false)
    }

    /**
     * Returns true when the selection is the expected follow-up of the pending in-place edit at
     * the current time. The edit is kept while the selection sits at its end of word, and dropped
     * otherwise.
     */
    fun consumeInPlaceEditSelection(newSelection: TextRange): Boolean {
        val inPlaceEdit = this.inPlaceEdit
        if (inPlaceEdit != null) {
            if (inPlaceEdit.matchesFollowUp(newSelection, SystemClock.uptimeMillis())) {
                return true
            }
            if (!inPlaceEdit.matchesEndOfWord(newSelection)) {
                this.inPlaceEdit = null
            }
        }
        return false
    }

    /**
     * True for any content recorded by markDeleteContent.
     */
    fun isDeleteContent(content: EditorContent): Boolean {
        return deleteContents.findSession(content) != null
    }

    /**
     * True only when a switch position was recorded (zero or more) and the known cursor is
     * collapsed exactly on it.
     */
    open fun isCursorAtLayoutSwitch(content: EditorContent): Boolean {
        val selection = content.selection
        return layoutSwitch.getPos() >= 0 && selection.isValid && selection.isCollapsed &&
            selection.start == layoutSwitch.getPos()
    }

    /**
     * Commits [text] through the active subtype's composer, which may rewrite the characters before
     * the cursor. Tracks the last emitted Hangul syllable so it can be taken apart again.
     */
    fun commitComposed(
        text: String,
        absorbPrecedingSpace: Boolean,
        leadingSpace: Boolean,
        trailingSpace: Boolean,
    ): Boolean {
        // When a preceding space is to be absorbed, at least one character must be read so the
        // space can be seen.
        val minLookback = if (absorbPrecedingSpace) 1 else 0
        val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
        val selection = content.selection
        val codePoints = runBlocking {
            text.codePointCount(0, text.length)
        }
        // Text containing surrogate pairs, an expanded selection, or a raw editor skips the
        // composer and is committed as is at the end.
        if (codePoints == text.length && !selection.isExpanded && !activeInfoFlow.value.isRawInputEditor) {
            // With an unknown cursor, the composer sees no preceding text. Its output is used only
            // when it asks for no deletion and is not empty.
            if (selection.isInvalid) {
                val (deleteCount, replacement) = composerFor(subtypeManager.activeSubtypeFlow.value.composer)
                    .apply("", text) as Pair<Int, String>
                return commitTextInternal(if (deleteCount <= 0 && replacement.isNotEmpty()) replacement else text)
            }
            val connection = FlorisImeService.currentInputConnection() ?: return false
            updateLayoutSwitch(selection.start)
            val composer = composerFor(subtypeManager.activeSubtypeFlow.value.composer)
            val lookback = composer.toRead
            var precedingText = content.textBeforeSelection.takeLast(if (lookback < minLookback) minLookback else lookback)
            val cursor = selection.start
            val switchPosition = layoutSwitch.getPos()
            // Example: cursor 15, switch 12 and lookback 5 keep only the last 3 characters. The
            // composer then never combines with text typed on the other layout.
            if (switchPosition >= 0 && cursor >= switchPosition) {
                precedingText = precedingText.takeLast(cursor - switchPosition)
            }
            // With a leading space, the composer gets no preceding text, because the space
            // separates the new text from it.
            val (actionCount, composed) = composer.apply(if (!leadingSpace) precedingText else "", text) as Pair<Int, String>
            // Example: preceding text "ab " with actionCount 0 gives deleteCount 1, which removes
            // the space before the output.
            val deleteCount = if (absorbPrecedingSpace && precedingText.isNotEmpty() && precedingText.last() == ' ') {
                actionCount + 1
            } else {
                actionCount
            }
            val builder = StringBuilder(composed.length + 2)
            if (leadingSpace) {
                builder.append(' ')
            }
            builder.append(composed)
            if (trailingSpace) {
                builder.append(' ')
            }
            val output = builder.toString()
            // Nothing to write and nothing to delete counts as success, and the field is left
            // untouched.
            if (output.isEmpty() && deleteCount <= 0) {
                return true
            }
            // A negative deleteCount counts as 0. end is the field position right after the
            // output.
            val start = selection.start - (if (deleteCount < 0) 0 else deleteCount)
            val end = output.length + start
            val textBeforeRun = content.textBeforeSelection.dropLast(if (deleteCount >= 0) deleteCount else 0)
            typedRun.onTextChanged(
                selection.start, end, if (deleteCount < 0) 0 else deleteCount, output,
                // in front of a word: the typed text runs straight into the text after the cursor
                !WordBoundary.isBoundaryBetween(output, content.textAfterSelection),
            )
            // Example: one preceding character replaced by a two-character output, with no spaces
            // added, keeps that character in replaced. deleteLiveHangulJamo can then put it back
            // in one step.
            var replaced: String? = precedingText.takeLast(1)
            if (deleteCount != 1 || actionCount != 1 || output != composed || composed.length != 2) {
                replaced = null
            }
            // With no deletion, the ordinary commit path is used, which also re-marks composing.
            // Otherwise a single delete-and-commit batch replaces the preceding characters.
            if (deleteCount <= 0) {
                commitTextInternal(output)
            } else {
                runBlocking {
                    val newContent = generateCopy(
                        content,
                        selection = selection.shift(output.length - deleteCount),
                        textBeforeSelection = content.textBeforeSelection.dropLast(deleteCount) + output,
                    )
                    pushExpected(newContent)
                    connection.beginBatchEdit()
                    connection.finishComposingText()
                    connection.deleteSurroundingText(deleteCount, 0)
                    connection.commitText(output, 1)
                    connection.endBatchEdit()
                }
            }
            val isHangul = composer is HangulComposer
            var syllable: Char? = output.lastOrNull()
            if (syllable != null) {
                // A syllable is kept only from the Hangul composer, when it consumed preceding
                // text, no trailing space was added, and the last character lies in the
                // precomposed Hangul block U+AC00 to U+D7A3.
                if (!isHangul || actionCount < 1 || trailingSpace || '\uac00' > syllable || syllable >= '\ud7a4') {
                    syllable = null
                }
            }
            liveHangul = if (syllable != null) {
                // The full output is stored only when the replaced character was kept, so both are
                // always null together.
                val committed = if (replaced == null) null else output
                LiveHangulSyllable(end, syllable, committed, replaced)
            } else {
                null
            }
            return true
        }
        return commitTextInternal(text)
    }

    /**
     * By default the commit position is not recorded. Subclasses may override this entry point.
     */
    open fun commitText(text: String, recordCommit: Boolean = false): Boolean {
        return commitTextInternal(text, recordCommit)
    }

    /**
     * Unspecified is never recorded, so isDeleteContent is never true for it.
     */
    fun markDeleteContent(content: EditorContent) {
        if (content !== EditorContent.Unspecified) {
            deleteContents.record(0, content)
        }
    }

    /**
     * Predicts the cursor moving to the end of the inserted text, commits, and re-marks composing
     * from the prediction unless suppressComposing is set. Raw editors and an unknown selection
     * only commit, without a prediction.
     */
    fun commitTextInternal(text: String, recordCommit: Boolean = false, suppressComposing: Boolean = false): Boolean {
        liveHangul = null
        val connection = FlorisImeService.currentInputConnection() ?: return false
        val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
        val selection = content.selection
        if (selection.isValid) {
            updateLayoutSwitch(selection.start)
        }
        if (selection.isValid) {
            typedRun.onTextChanged(
                selection.start, selection.start + text.length, 0, text,
                // in front of a word: the typed text runs straight into the text after the cursor
                !WordBoundary.isBoundaryBetween(text, content.textAfterSelection),
            )
        } else {
            typedRun.replaceUnconfirmed(text)
        }
        connection.beginBatchEdit()
        connection.finishComposingText()
        if (activeInfoFlow.value.isRawInputEditor) {
            connection.commitText(text, 1)
            if (recordCommit) {
                // No prediction is made in a raw editor, so the position is recorded from the
                // selection as it was known before the commit.
                _lastCommitPosition.recordSelection(-1, resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value).selection)
            }
        } else {
            runBlocking {
                if (selection.isInvalid) {
                    connection.commitText(text, 1)
                    return@runBlocking
                }
                val cursor = selection.start + text.length
                val newContent = generateCopy(
                    content,
                    selection = TextRange(cursor, cursor),
                    textBeforeSelection = content.textBeforeSelection + text,
                    selectedText = "",
                )
                pushExpected(newContent)
                connection.commitText(text, 1)
                if (!suppressComposing) {
                    setComposingRegion(connection, newContent.composing)
                }
                if (recordCommit) {
                    _lastCommitPosition.recordSelection(-1, newContent.selection)
                }
            }
        }
        connection.endBatchEdit()
        return true
    }

    /**
     * When the tracker reports a reset for the active subtype, the live syllable is dropped. A
     * failure to read the subtype leaves everything as it is.
     */
    fun updateLayoutSwitch(position: Int) {
        val layoutId = runCatching {
            subtypeManager.activeSubtypeFlow.value.id
        }.getOrNull()
        if (layoutId != null) {
            if (layoutSwitch.setSubtypeIdAndReset(position, layoutId)) {
                liveHangul = null
            }
        }
    }

    /**
     * Only ja and zh count. Unlike the other subtype checks, a failure to read the subtype is not
     * caught here.
     */
    fun isCjkLanguage(): Boolean {
        val language = subtypeManager.activeSubtypeFlow.value.primaryLocale.language
        return language == "ja" || language == "zh"
    }

    fun isOutsideLayoutSwitch(content: EditorContent): Boolean {
        val position = layoutSwitch.getPos()
        return !CursorPositionTracker.isWordContinuation(position, content)
    }

    fun computeCapsMode(content: EditorContent): CapsMode {
        if (content.localSelection.isInvalid) {
            return CapsMode.NONE
        }
        val text = content.text
        val index = content.localSelection.start
        // Example: text "Hello." with the cursor at 6 and an assumed trailing space gives "Hello.
        // " with index 7.
        val assumeSpace = assumesTrailingSpace(content)
        val (capsText, capsIndex) = if (assumeSpace) {
            val textWithSpace = text.subSequence(0, index).toString() + " "
            Pair<CharSequence, Int>(textWithSpace, textWithSpace.length)
        } else {
            Pair<CharSequence, Int>(text, index)
        }
        val flags = SentenceCapitalization.computeCapsMode(
            capsText, capsIndex, activeInfoFlow.value.inputType,
            isEnglishSubtype(), isGreekSubtype(), isGermanSubtype(), subtypeLanguage(),
        )
        return CapsMode.fromFlags(flags)
    }

    /**
     * Uses -1 as the position when the cursor is unknown or the selection is expanded.
     */
    open fun onLayoutChanged(layoutId: Long) {
        val selection = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value).selection
        val position = if (selection.isValid && selection.isCollapsed) selection.start else -1
        if (layoutSwitch.setSubtypeIdAndReset(position, layoutId)) {
            liveHangul = null
        }
    }

    /**
     * Non-null only when cursorMoves recorded a move after the last publishContent.
     */
    fun cursorMovedSinceContent(): TextRange? {
        return cursorMoves.selectionIfNewerThan(contentMoveSeq)
    }

    fun onHardwareKey(keyCode: Int) {
        // Anchors at the running hardware-typed selection first, then at the reported selection,
        // and finally at the known one.
        val anchor = hardwareTyped.current
            ?: reportedSelection.takeIf { it.isValid }
            ?: resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value).selection
        hardwareTyped.record(1, anchor)
    }

    /**
     * When the text before the cursor is known, the deletion is predicted and applied directly.
     * Otherwise DEL key events are sent count times, with Ctrl for words, and the last commit
     * position is restored from the known selection.
     */
    fun deleteBeforeCursor(type: TextGranularity, count: Int): Boolean {
        liveHangul = null
        val connection = FlorisImeService.currentInputConnection()
        if (connection != null && count >= 1) {
            val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
            val textBefore = content.textBeforeSelection
            if (!activeInfoFlow.value.isRawInputEditor && textBefore.isNotEmpty()) {
                return runBlocking {
                    val length = when (type) {
                        TextGranularity.CHARACTERS -> minOf(count, textBefore.length)
                        // Each round skips whitespace, then one run of non-whitespace. Example:
                        // "foo bar  " with count 1 stops at index 4 and deletes 5 characters;
                        // count 2 deletes all 9.
                        TextGranularity.WORDS -> {
                            var index = textBefore.length
                            repeat(count) {
                                while (index > 0 && textBefore[index - 1].isWhitespace()) index--
                                while (index > 0 && !textBefore[index - 1].isWhitespace()) index--
                            }
                            textBefore.length - index
                        }
                    }
                    deleteBeforeSelection(content, connection, length)
                }
            }
            val result = when (type) {
                TextGranularity.CHARACTERS -> sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL, count = count)
                TextGranularity.WORDS -> sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL, meta(ctrl = true), count)
            }
            _lastCommitPosition.restorePosition(resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value).selection)
            return result
        }
        return false
    }

    /**
     * Unlike deleteBeforeCursor, there is no key-event fallback. It returns false when fewer than
     * count characters are known before the cursor.
     */
    fun deleteCharactersBeforeCursor(count: Int): Boolean {
        liveHangul = null
        val connection = FlorisImeService.currentInputConnection()
        val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
        if (connection != null && count >= 1 && !activeInfoFlow.value.isRawInputEditor &&
            content.textBeforeSelection.length >= count
        ) {
            return runBlocking {
                deleteBeforeSelection(content, connection, count)
            }
        }
        return false
    }

    /** Records [content] as the expected result of an own edit. */
    fun pushExpected(content: EditorContent) {
        // Every own edit must pass through here. Besides queueing, it tags the session, sets
        // lastOwnEditSelection, and records the selection with the current uptime, so
        // handleSelectionUpdate can recognise the editor's echo.
        tagPublished(content)
        expectedContentQueue.push(content)
        lastOwnEditSelection = content.selection
        ownEditTrail.record(content.selection, SystemClock.uptimeMillis())
        if (content.localSelection.isValid) {
            _activeCursorCapsModeFlow.value = computeCapsMode(content)
        }
    }

    /**
     * Takes the last live Hangul syllable apart by one step. Returns false if there is no live
     * syllable at the cursor.
     */
    fun deleteLiveHangulJamo(): Boolean {
        // Acts only with the Hangul composer, outside raw editors, with a collapsed cursor at the
        // syllable's end whose last character is still that syllable.
        val liveHangul = this.liveHangul ?: return false
        val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
        val composer = composerFor(subtypeManager.activeSubtypeFlow.value.composer)
        var hangulComposer = composer as? HangulComposer
        val action: Pair<Int, String>?
        if (hangulComposer != null) {
            if (activeInfoFlow.value.isRawInputEditor) {
                hangulComposer = null
            }
            if (hangulComposer != null) {
                val selection = content.selection
                val textBefore = content.textBeforeSelection
                if (selection.isValid && selection.isCollapsed && selection.start == liveHangul.end) {
                    val last = textBefore.lastOrNull()
                    if (last != null && last == liveHangul.syllable) {
                        val committed = liveHangul.split
                        val replaced = liveHangul.joined
                        // If the syllable came with a recorded split and the text still ends with
                        // it, the split is swapped back for the joined text. Otherwise the
                        // composer decomposes the single syllable.
                        if (committed != null && replaced != null && textBefore.endsWith(committed)) {
                            action = Pair(committed.length, replaced)
                        } else {
                            val decomposed = hangulComposer.decompose(liveHangul.syllable)
                            action = if (decomposed != null) Pair(1, decomposed) else null
                        }
                    } else {
                        action = null
                    }
                } else {
                    action = null
                }
            } else {
                action = null
            }
        } else {
            action = null
        }
        val connection = FlorisImeService.currentInputConnection()
        if (action != null && connection != null) {
            val (deleteCount, replacement) = action
            val cursor = content.selection.start
            val end = replacement.length + (cursor - deleteCount)
            typedRun.updateRange(cursor, end)
            runBlocking {
                val newContent = generateCopy(
                    content,
                    selection = content.selection.shift(replacement.length - deleteCount),
                    textBeforeSelection = content.textBeforeSelection.dropLast(deleteCount) + replacement,
                )
                pushExpected(newContent)
                connection.beginBatchEdit()
                connection.finishComposingText()
                connection.deleteSurroundingText(deleteCount, 0)
                connection.commitText(replacement, 1)
                connection.endBatchEdit()
            }
            // The new last character becomes the live syllable if it lies in U+AC00 to U+D7A3, so
            // repeated calls keep stepping back.
            val last = replacement.last()
            this.liveHangul = if ('\uac00' > last || last >= '\ud7a4') {
                null
            } else {
                LiveHangulSyllable(end, last, null, null)
            }
            return true
        }
        // Any failure clears the live syllable.
        this.liveHangul = null
        return false
    }

    /** Queues, replaces or directly publishes [content], which an own edit derived from [before]. */
    fun reconcileExpected(before: EditorContent, content: EditorContent) {
        // A changed selection or composing queues the content. An unchanged one replaces the
        // newest prediction, removed only if it equals before. When nothing is queued, the content
        // is published directly.
        val newest = expectedContentQueue.peekLast()
        val action = if (content.selection == before.selection && content.composing == before.composing) {
            if (newest != null) ExpectedContentAction.REPLACE_NEWEST else ExpectedContentAction.PUBLISH
        } else {
            ExpectedContentAction.QUEUE
        }
        when (action) {
            ExpectedContentAction.QUEUE -> {
                pushExpected(content)
            }
            ExpectedContentAction.REPLACE_NEWEST -> {
                expectedContentQueue.removeLastIfEqual(before)
                pushExpected(content)
            }
            ExpectedContentAction.PUBLISH -> {
                pushExpected(content)
                // Direct publishing happens only if the cursor has not moved since the last
                // publish. It bypasses publishContent and bumps the generation so reads in flight
                // are dropped. If the cursor has moved, the content stays queued.
                if (cursorMovedSinceContent() == null && expectedContentQueue.removeLastIfEqual(content)) {
                    contentGeneration.incrementAndGet()
                    _activeContentFlow.value = content
                    return
                }
            }
        }
    }

    /**
     * Removes only a single space right after a collapsed cursor. The prediction is queued before
     * the deletion, and no batch edit is used.
     */
    fun deleteSpaceAfterCursor() {
        val content = resolveContent(expectedContentQueue.peekLast(), activeContentFlow.value)
        val connection = FlorisImeService.currentInputConnection()
        if (connection != null && !activeInfoFlow.value.isRawInputEditor && !content.selection.isInvalid &&
            content.selection.isCollapsed && content.textAfterSelection.startsWith(' ')
        ) {
            runBlocking {
                pushExpected(generateCopy(content, textAfterSelection = content.textAfterSelection.drop(1)))
                connection.deleteSurroundingText(0, 1)
            }
        }
    }

    fun readSnapshotAsync(connection: InputConnection, selection: TextRange): Deferred<FieldSnapshot?> {
        return scope.async(Dispatchers.IO) {
            // Asks for selection.start characters so the read reaches the field start, and for at
            // most 1024 characters after the cursor. If the text before cannot be read, the whole
            // snapshot is null.
            val textBeforeSelection = connection.getTextBeforeCursor(selection.start, 0) ?: return@async null
            val selectedText = connection.getSelectedText(0) ?: ""
            val textAfterSelection = connection.getTextAfterCursor(1024, 0) ?: ""
            FieldSnapshot(textBeforeSelection, textAfterSelection, selectedText)
        }
    }

    /** Tags [content] with the current suggestion session. */
    fun tagPublished(content: EditorContent) {
        // Unspecified is never tagged, so publishedSessionOf returns null for it.
        if (content === EditorContent.Unspecified) {
            return
        }
        publishedSessions.record(nlpManager.activeSession().id, content)
    }

    /**
     * Used by deleteBeforeCursor when the text before the cursor is unknown or the editor is raw.
     */
    abstract fun sendDownUpKeyEvent(keyCode: Int, metaState: Int = meta(), count: Int = 1): Boolean

    /**
     * Checked by generateContent before it looks for a current word.
     */
    abstract fun shouldDetermineComposingRegion(info: EditorInfoWrapper): Boolean

    /**
     * When true, computeCapsMode judges caps as if a space followed the cursor.
     */
    abstract fun assumesTrailingSpace(content: EditorContent): Boolean

    /**
     * Checked by generateContent; when true, the content gets no current word.
     */
    abstract fun isComposingSuppressed(selection: TextRange, textBeforeSelection: CharSequence): Boolean

    abstract fun onEditorReset()

    /**
     * Called with the active subtype's composer entry. commitComposed uses the result's toRead and
     * apply, and deleteLiveHangulJamo uses it when it is a HangulComposer.
     */
    abstract fun composerFor(name: ChatPromptEntry): ScriptRule
}

/** Counts the field reads published since the content was last reset. */
private class FieldReadCounter {
    /**
     * Atomic, so the count is safe to read from any thread.
     */
    private val reads = AtomicInteger()

    fun count(): Int = reads.get()

    fun increment() {
        reads.incrementAndGet()
    }

    fun reset() {
        reads.set(0)
    }
}

/** The text around the selection as one read of the field returned it. */
class FieldSnapshot(val textBeforeSelection: CharSequence, val textAfterSelection: CharSequence, val selectedText: CharSequence)

/**
 * The three outcomes chosen by reconcileExpected.
 */
private enum class ExpectedContentAction { QUEUE, REPLACE_NEWEST, PUBLISH }
