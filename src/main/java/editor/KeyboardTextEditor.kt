package editor

import analytics.Analytics
import android.content.ClipDescription
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import assist.SentenceWatch
import clipboard.ClipboardPolicy
import clipboard.provider.ClipEntry
import clipboard.provider.ClipboardItemType
import clipboard.provider.MediaFiles
import app.backup.AppResolver
import com.syrono.ai.keyboard.FlorisImeService
import editor.MarkTracker
import com.syrono.ai.keyboard.R
import app.navigation.AppPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import composer.Appender
import composer.Composer
import composer.GraphemeDeletion
import extension.ComposerName
import app.currency.ForceMode
import app.currency.KeyboardFlags
import app.currency.KeyboardMode
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import layout.KeyboardModes
import locale.KeyboardLocale
import nlp.GlideCandidate
import nlp.QuoteMatcher
import nlp.SuggestionCandidate
import nlp.SymbolClasses
import pen.PenComposers
import shift.ShiftState
import text.WordCasing
import timber.log.Timber
import app.voice.VoiceRejectTracker
import ui.Toasts
import app.compose.util.ComposeHelpers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext

class KeyboardTextEditor(context: Context) : EditorSession(context) {

    val prefs: AppPrefs by ComposeHelpers.getCachedFactory()
    private val appContext by lazyOf(AppResolver.resolveApp(context))
    private val clipboardManager by AppResolver.clipboardManager(context)
    private val glideTypingManager by AppResolver.resolveApp(context).getGlideTypingManager()
    private val keyboardManager by AppResolver.keyboardManager(context)
    val subtypeManager by AppResolver.subtypeManager(context)
    val nlpManager by AppResolver.nlpManager(context)
    private val inAppRatingManager by AppResolver.inAppRatingManager(context)

    val autoSpace = AutoSpaceState()

    val phantomSpace = PhantomSpaceState()

    val massSelection = MassSelectionState(this)

    var currentInputPackageId: String? by mutableStateOf(null)
        private set
    private var keyboardSpacePosition: Int = -1

    private val swappedMarkWatch = SwappedMarkWatch()

    private var pickSpaceEnd: Int = -1
    private var pickSpaceLanded: Boolean = false

    private var glideSpace: GlideSpace = GlideSpace.empty()

    private var gestureChunk: GestureChunk = GestureChunk.none()

    private var pickedGlideWord: TextRange = TextRange.unspecified()

    private var typedSpaceEnd: Int = -1
    private var typedSpaceContent: EditorContent? = null
    private var fieldReadsBeforeTypedSpace: Int = -1
    private var typedSpaceLastUpdate: Int = -1

    @Volatile
    private var pasteEndPosition: Int = -1
    @Volatile
    private var pastedText: String? = null

    private val penRun = PenRun()
    private val fullReadMemo = FullReadMemo()
    private val slowEditor = SlowEditor()
    private val verifyReadGate = ReadTimeoutGuard(MarkTracker::verifyReadTimedOut)

    private val sentToPanel = SentToPanel()

    private val replaceInProgress = AtomicBoolean(false)

    @Volatile
    private var replaceStartedAtMs: Long = 0L
    @Volatile
    private var replaceStartedIn: FieldKey? = null

    override fun resetSession() {
        super.resetSession()
        swappedMarkWatch.clear()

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

    private fun deleteWordBefore(count: Int): Boolean {
        VoiceRejectTracker.onEdit("delete_word")
        swappedMarkWatch.reset()
        autoSpace.clear()
        phantomSpace.clear()
        return deleteTextBefore(count)
    }

    fun readFullTextParts(token: SlowEditorToken): Triple<String, String, String>? {
        val connection = FlorisImeService.currentInputConnection()
        if (connection != null && !token.isCancelled) {
            try {
                val textBeforeCursor = connection.getTextBeforeCursor(20000, 0)
                if (textBeforeCursor != null && !token.isCancelled) {
                    val textAfterCursor = connection.getTextAfterCursor(20000, 0)
                    if (textAfterCursor != null && !token.isCancelled) {
                        val (before, after) = TextWindow.clip(textBeforeCursor, textAfterCursor)
                        val selected: CharSequence = connection.getSelectedText(0) ?: ""
                        return Triple(before, selected.toString(), after)
                    }
                }
            } catch (e: Exception) {
                Timber.p(e, "readFullTextParts failed")
            }
        }
        return null
    }

    fun selectedText(): String = getExpectedContent().selectedText

    fun canCommitText(text: String): Boolean {
        return text.isNotEmpty() && !getActiveInfoFlow().value.isRawInputEditor && shouldInsertSpaceBefore(text)
    }

    fun isEditorRestricted(): Boolean {
        val info = getActiveInfoFlow().value.takeIf { it !== EditorInfoWrapper.unspecified() }
            ?: FlorisImeService.currentEditorInfo()?.let { EditorInfoWrapper(it) }
            ?: return false
        return !ClipboardPolicy.allowsHistoryFor(info.inputType, getKeyboardState().isFlagSet(32768L), info.imeOptions)
    }

    // sends the key presses with the modifier keys held down around them
    override fun sendKeyPress(keyCode: Int, metaState: Int, count: Int): Boolean {
        if (TextHeuristics.isCursorKey(keyCode)) {
            nlpManager.flush()
            nlpManager.clear()
            swappedMarkWatch.reset()
            autoSpace.clear()
            pickSpaceEnd = -1
            clearTypedSpace()
            pickedGlideWord = TextRange.unspecified()
            glideSpace = GlideSpace.empty()
        }
        if (count >= 1) {
            val connection = FlorisImeService.currentInputConnection()
            if (connection != null) {
                connection.beginBatchEdit()
                val eventTime = SystemClock.uptimeMillis()
                val ctrl = metaState and 0x1000
                if (ctrl != 0) sendKeyDown(connection, eventTime, 113)
                val alt = metaState and 2
                if (alt != 0) sendKeyDown(connection, eventTime, 57)
                val shift = metaState and 1
                if (shift != 0) sendKeyDown(connection, eventTime, 59)
                for (repeat in 0 until count) {
                    connection.sendKeyEvent(KeyEvent(eventTime, eventTime, 0, keyCode, repeat, metaState, -1, 0, 6, 257))
                }
                sendKeyUp(connection, eventTime, keyCode, metaState)
                if (shift != 0) sendKeyUp(connection, eventTime, 59, 0)
                if (alt != 0) sendKeyUp(connection, eventTime, 57, 0)
                if (ctrl != 0) sendKeyUp(connection, eventTime, 113, 0)
                connection.endBatchEdit()
                return true
            }
        }
        return false
    }

    fun isCursorAfterPaste(): Boolean {
        val content = getExpectedContent()
        return isSelectionTextMatching(content.selection, content.textBeforeSelection)
    }

    fun hasStaleTypedSpace(): Boolean {
        val typedSpaceSelection = getTypedSpaceSelection()
        val current = getExpectedContent()
        return typedSpaceSelection != null && typedSpaceSelection !== current
    }

    fun shouldInsertSpaceBefore(text: String): Boolean {
        if (!shouldInsertSpacing(phantomSpace, text, true) && !isPunctuationBoundary(text, false)) {
            val first = text.firstOrNull()
            if (first == null || !Character.isLetterOrDigit(first) ||
                WordBreakUtils.isSpaceSensitive(getActiveInfoFlow().value.inputType) ||
                !TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtype.value.locale, false)
            ) return false
            if (!TextHeuristics.isAfterWord(getExpectedContent().textBeforeSelection)) return false
        }
        return !isSpaceSuppressedByContext()
    }

    // no space after the dot of an address being typed
    fun isSpaceSuppressedByContext(): Boolean {
        val textBefore = getExpectedContent().textBeforeSelection
        val inputType = getActiveInfoFlow().value.inputType
        if (textBefore.isNotEmpty() && textBefore.last() == '.') {
            var token = textBefore.dropLast(1).takeLastWhile { !it.isWhitespace() }.toString()
            if (token.isNotEmpty() && !token.endsWith('.')) {
                val isAddress = when {
                    SentenceBoundaries.isEmailLike(token) -> {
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
        val last = textBefore.lastOrNull()
        val spaceSensitive = WordBreakUtils.isSpaceSensitive(inputType)
        val noSpacing = WordBreakUtils.isNotSpaceConverting(inputType)
        return noSpacing || spaceSensitive && (last == null || !TextHeuristics.isOpeningChar(last))
    }

    fun isPenInputEnabled(): Boolean = runCatching {
        PenComposers.isPen(subtypeManager.activeSubtype.value.composer.name)
    }.getOrDefault(false)

    fun isGlideSpaceActive(): Boolean {
        if (glideSpace.isActive && phantomSpace.isPresent()) {
            val content = getExpectedContent()
            if (content.selection.isCollapsed && content.selection.start == glideSpace.end &&
                content.textAfterSelection.startsWith(" ")
            ) return true
        }
        return false
    }

    override fun allowsComposing(editorInfo: EditorInfoWrapper): Boolean {
        return editorInfo.isComposingEnabled && (!phantomSpace.isActive() || phantomSpace.isCommitted())
    }

    fun isReplaceRecent(): Boolean {
        val inProgress = replaceInProgress.get()
        val replaceStartTime = replaceStartedAtMs
        val current = SystemClock.uptimeMillis()
        val sameTarget = replaceStartedIn == createFieldKey(getActiveInfoFlow().value)
        return inProgress && sameTarget && current - replaceStartTime in 0L until 1000L
    }

    fun isAtPickSpace(content: EditorContent): Boolean {
        val selection = content.selection
        return pickSpaceEnd >= 0 && selection.isCollapsed && selection.start == pickSpaceEnd
    }

    fun isAfterDoublePickSpace(content: EditorContent): Boolean {
        val selection = content.selection
        return pickSpaceEnd >= 0 && selection.isCollapsed && selection.start == pickSpaceEnd + 1 &&
            content.textBeforeSelection.endsWith("  ")
    }

    fun isPunctuationBoundary(text: String, fromCommitText: Boolean): Boolean {
        return text.isNotEmpty() &&
            TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtype.value.locale, fromCommitText) &&
            TextHeuristics.isEndOfWord(
                getExpectedContent().textBeforeSelection,
                text[0],
                nlpManager.languageConfig.followingSymbols,
                WordBreakUtils.isSpaceSensitive(getActiveInfoFlow().value.inputType),
            )
    }

    fun readFieldText(): String {
        val token = slowEditor.acquire()
        val result: SuggestionRequestResult
        try {
            result = readEditorText(token)
        } finally {
            slowEditor.release(token)
        }
        return result.text
    }

    fun copySelection() {
        if (ClipboardPolicy.isCopyBlocked(getActiveInfoFlow().value.inputType)) return
        autoSpace.clear()
        phantomSpace.clear()
        val text = getExpectedContent().selectedText.takeIf { it.isNotBlank() } ?: FlorisImeService.currentInputConnection()
            ?.getSelectedText(0)
        text?.let {
            copyToClipboard(it.toString())
        } ?: Timber.o("Failed to retrieve the selected text to copy: invalid selection or input connection error")
        val selection = getExpectedContent().selection
        setSelectionRange(selection.end, selection.end)
    }

    fun undoPickSpace(): Boolean {
        val content = getExpectedContent()
        val selection = content.selection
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
        if (ClipboardPolicy.isCopyBlocked(getActiveInfoFlow().value.inputType)) return
        autoSpace.clear()
        phantomSpace.clear()
        val text = getExpectedContent().selectedText.takeIf { it.isNotBlank() } ?: FlorisImeService.currentInputConnection()
            ?.getSelectedText(0)
        text?.let {
            copyToClipboard(it.toString())
        } ?: Timber.o("Failed to retrieve the selected text to cut: invalid selection or input connection error")
        deleteBackward()
    }

    fun pasteFromClipboard() {
        autoSpace.clear()
        phantomSpace.clear()
        if (!pasteClipData(clipboardManager.primaryClipFlow.value)) {
            val manager = clipboardManager
            Toasts.showText(manager.app, manager.context.getString(R.string.clip_paste_failed), true)
        }
    }

    fun setTypedSpace(end: Int, content: EditorContent) {
        typedSpaceEnd = end
        typedSpaceContent = if (end < 0) null else content
        fieldReadsBeforeTypedSpace = if (end >= 0) getFieldReadCount() else -1
        typedSpaceLastUpdate = -1
    }

    fun selectAllText() {
        autoSpace.clear()
        phantomSpace.clear()
        val connection = FlorisImeService.currentInputConnection() ?: return
        connection.finishComposingText()
        if (getActiveInfoFlow().value.isRawInputEditor) {
            sendKeyPress(29, metaState(shift = false))
            return
        }
        connection.performContextMenuAction(android.R.id.selectAll)
    }

    fun isGlideDeleteArmed(): Boolean {
        val hasWord = getExpectedContent().lastWordRange.isValid
        if (phantomSpace.isPresent() && hasWord) {
            if (runCatching { prefs.glide.immediateBackspaceDeletesWord.get() }.getOrDefault(false)) return true
        }
        return false
    }

    fun commitEnter(): Boolean {
        autoSpace.clear()
        phantomSpace.clear()
        if (getActiveInfoFlow().value.isRawInputEditor) {
            return sendKeyPress(66)
        }
        val content = getExpectedContent()
        val multiLine = WordBreakUtils.isMultiLine(getActiveInfoFlow().value.inputType)
        val selection = content.selection
        if (multiLine && keyboardSpacePosition >= 0 && selection.isValid && selection.isCollapsed &&
            selection.start == keyboardSpacePosition && content.textBeforeSelection.endsWith(' ')
        ) {
            return replaceTextBefore(1, "\n")
        }
        return commitText("\n", false)
    }

    fun restoreTypedSpaceContent(content: EditorContent) {
        val current = getExpectedContent()
        if (content !== current && content === typedSpaceContent) {
            restoreContent(content)
        }
    }

    fun performEditorAction(action: ImeAction) {
        if (swappedMarkWatch.isMarking()) {
            val field = getExpectedContent()
            val selection = field.selection
            val cursor = if (selection.isValid && selection.isCollapsed) selection.start else -1
            val valueAfter = field.textBeforeSelection
            isEnglish()

            val evaluation = swappedMarkWatch.evaluate(cursor, "", valueAfter, false)
            if (evaluation.replaceLength > 0 && !rewriteBeforeCursor(evaluation.replaceLength, evaluation.replacement)) {
                swappedMarkWatch.clear()
            }
        }
        autoSpace.clear()
        phantomSpace.clear()
        if (action != ImeAction.NONE) {
            try {
                VoiceRejectTracker.track("sent")
            } catch (e: Throwable) {
                Timber.r("VoiceReject")
                Timber.f(e, "tracker error swallowed")
            }
        }
        val ic = FlorisImeService.currentInputConnection() ?: return
        ic.performEditorAction(action.value)
    }

    fun computeSpacingResult(content: EditorContent): CapsMode {
        val text = content.textBeforeSelection

        if (!TextHeuristics.endsWithWord(
                text,
                nlpManager.languageConfig.joiningSymbols,
                WordBreakUtils.isSpaceSensitive(getActiveInfoFlow().value.inputType),
            )
        ) return CapsMode.NONE

        val extendedText = text + " "
        val nextCoreCaps = SentenceBoundaries.capsModeFor(
            extendedText,
            extendedText.length,
            getActiveInfoFlow().value.inputType,
            isEnglish(),
            usesSpacedPunctuation(),
            getFieldFlags(),
            getLanguageTag(),
        )

        return CapsMode.fromInt(nextCoreCaps)
    }

    fun resetAndSelectWord() {
        swappedMarkWatch.reset()

        autoSpace.clear()

        phantomSpace.clear()
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        glideSpace = GlideSpace.empty()
        sendKeyPress(54, metaState(shift = true))
    }

    fun commitTextWithAutoSpace(text: String): Boolean {
        val isGlide = if (swappedMarkWatch.isMarking()) {
            val field = getExpectedContent()
            val selection = field.selection
            val cursor = if (selection.isValid && selection.isCollapsed) selection.start else -1
            val evaluation = swappedMarkWatch.evaluate(cursor, text, field.textBeforeSelection, isEnglish())
            if (evaluation.replaceLength <= 0 || rewriteBeforeCursor(evaluation.replaceLength, evaluation.replacement)) {
                evaluation.isGlide
            } else {
                swappedMarkWatch.clear()
                false
            }
        } else {
            false
        }

        if (isGlide) autoSpace.clear()

        val state = getExpectedContent()

        val canBypassCorrection = prefs.correction.autoSpacePunctuation.get() && text.isNotEmpty() &&
                !getActiveInfoFlow().value.isRawInputEditor && getKeyboardState().keyVariation == KeyboardModes.NORMAL
        val isPunctuation = canBypassCorrection && run {
            val config = nlpManager.languageConfig
            val endingPunctuation = getTextBeforeCursor(1, getExpectedContent())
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
        val autoSpacePosition = autoSpace.getPosition()
        val isUri = WordBreakUtils.inputVariationOf(getActiveInfoFlow().value.inputType) == InputVariation.URI
        val autoPunctuation = prefs.correction.autoSpacePunctuation.get()
        val isNormalText = !getActiveInfoFlow().value.isRawInputEditor && getKeyboardState().keyVariation == KeyboardModes.NORMAL
        val replacingSymbols = config.replacingSymbols
        val precedingSymbols = config.precedingSymbols + (if (usesSpacedPunctuation()) ";" else "")
        val extraSymbols = if (config.id == "") {
            ""
        } else if (getLanguageTag() == "") {
            ""
        } else {
            ":;"
        }

        val decision = if (text.isEmpty()) {
            SpaceDecision(false, false, false, false)
        } else {
            val c = text.first()
            val atKeyboardSpace = spacePosition >= 0 && cursor == spacePosition
            val swapsSpace = if (atKeyboardSpace && textBefore.endsWith(' ')) {
                val inQuote: Boolean? = if (TextHeuristics.isWordChar(textBeforeSelection, c)) {
                    true
                } else {
                    val quoteChars = when (c) {
                        '"' -> "\""
                        '\u00ab', '\u00bb' -> ""
                        '\u201d' -> ""
                        else -> null
                    }
                    if (quoteChars != null && (c == '"' || replacingSymbols.contains(c))) {
                        val line = textBeforeSelection.substring(textBefore.lastIndexOf('\n') + 1)
                        line.count { quoteChars.contains(it) } % 2 == 1
                    } else {
                        null
                    }
                }
                inQuote ?: ((replacingSymbols + extraSymbols).contains(c) || isUri && "".contains(c))
            } else {
                false
            }
            val removesAutoSpace = autoSpaceActive && autoSpacePosition >= 0 && cursor == autoSpacePosition &&
                    textBefore.endsWith(' ') && replacingSymbols.contains(c)
            val swapped = swapsSpace || removesAutoSpace
            if ((autoSpaceActive || atKeyboardSpace) && textBefore.endsWith(' ')) {
                textBefore = textBefore.dropLast(1)
            }
            val addsSpaceAfter = if ((autoPunctuation || swapped) && isNormalText) {
                val symbols = precedingSymbols + (if (swapped) extraSymbols else "")
                textBefore.isNotEmpty() && !textBefore.last().isWhitespace() && !Character.isDigit(textBefore.last()) &&
                        currentWord.none { Character.isDigit(it) } && symbols.contains(c) && run {
                    val lastToken = textBefore.takeLastWhile { !it.isWhitespace() }
                    // a single letter before a dot is an initial
                    if (c == '.' && lastToken.length == 1 && Character.isLetter(lastToken[0])) {
                        false
                    } else {
                        val keepsTogether = when (c) {
                            '%', '&' -> TextHeuristics.isNumericToken(lastToken)
                            '.' -> TextHeuristics.isSingleWordToken(lastToken) && !TextHeuristics.isKnownAbbreviation(lastToken)
                            '?' -> TextHeuristics.isNumericToken(lastToken)
                            else -> false
                        }
                        !keepsTogether
                    }
                }
            } else {
                false
            }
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
                autoSpace.activate(text.length + current.start + 1 + added - removed, current.start - removed)
            } else {
                autoSpace.activate()
            }
        } else {
            autoSpace.clear()
        }
        keyboardSpacePosition = -1
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        phantomSpace.clear()
        val committed = commitCharacterText(text, replacesSpace, isPunctuation || spaceBefore, addsSpaceAfter)
        if (committed && text.length == 1 && state.selection.isValid && state.selection.isCollapsed) {
            swappedMarkWatch.mark(text.first(), state.selection.start, swapped, addsSpaceAfter)
        }
        return committed
    }

    fun resetAll() {
        VoiceRejectTracker.onEdit("undo")
        swappedMarkWatch.reset()

        autoSpace.clear()

        phantomSpace.clear()
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        glideSpace = GlideSpace.empty()
        sendKeyPress(54, metaState(shift = false))
    }

    fun pasteClipData(item: ClipEntry?): Boolean {
        if (item == null) return false
        val mimeTypes = item.mimeTypes
        return when (item.type) {
            ClipboardItemType.TEXT -> {
                val insertText = item.text.toString()
                val oldSelection = getExpectedContent().selection
                val pasteOffset = if (shouldInsertSpacing(phantomSpace, insertText)) 1 else 0
                if (oldSelection.isValid && insertText.isNotEmpty()) {
                    pastedText = insertText
                    pasteEndPosition = insertText.length + (oldSelection.start + pasteOffset)
                } else {
                    pastedText = null
                    pasteEndPosition = -1
                }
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
                if (!MediaFiles.fileFor(appContext, ContentUris.parseId(uri)).exists()) {
                    return false
                }
                val description = InputContentInfoCompat(uri, ClipDescription("clipboard media file", mimeTypes), null)
                val connection = FlorisImeService.currentInputConnection() ?: return false
                connection.finishComposingText()
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    1
                } else {
                    appContext.grantUriPermission(
                        getActiveInfoFlow().value.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                    0
                }
                val result = InputConnectionCompat.commitContent(connection, getActiveInfoFlow().value.base, description, flags)
                if (result) {
                    nlpManager.flush()
                    nlpManager.clear()
                }
                result
            }
        }
    }

    fun suggestionCasing(
        subtype: KeyboardLocale?,
        shiftState: ShiftState?,
    ): (String) -> String {
        val langSubtype = subtype ?: subtypeManager.activeSubtype.value.locale

        val hypotheticalText = getExpectedContent().textBeforeSelection + " "
        val caps = SentenceBoundaries.capsModeFor(
            hypotheticalText,
            hypotheticalText.length,
            getActiveInfoFlow().value.inputType,
            isEnglish(),
            usesSpacedPunctuation(),
            getFieldFlags(),
            getLanguageTag(),
        )
        val capsMode = CapsMode.fromInt(caps)
        val shift = shiftState ?: getKeyboardState().shiftState
        val fieldCapsMode = getCapsModeFlow().value
        val autoCapitalize = prefs.correction.autoCapitalization.get()

        return { word -> WordCasing.apply(word, shift, capsMode, fieldCapsMode, autoCapitalize, langSubtype) }
    }

    override fun onSelectionUpdated(
        oldSelection: TextRange,
        newSelection: TextRange,
        composing: TextRange,
    ) {
        if (isSelectionOnly(newSelection)) return
        val fromOwnSelect = TextHeuristics.isRepeatedSelection(
            oldSelection, newSelection, getExpectedContentList(), getLastOwnEditSelection()
        )
        swappedMarkWatch.setActive(fromOwnSelect)
        val isComposingUpdate = getComposing().isAtComposing(newSelection)
        if (!fromOwnSelect && !isComposingUpdate) getCursorMoves().record(newSelection, SystemClock.uptimeMillis())
        val isOwnEdit = newSelection == oldSelection || newSelection in getExpectedContentList()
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
        val flags = getExpectedContent().flags
        VoiceRejectTracker.recordField(field, flags != 0 || text.length >= 3072)
        if (oldSelection.start != newSelection.start || oldSelection.end != newSelection.end) {
            VoiceRejectTracker.clearDeferred()
        }

        if (keyboardSpacePosition >= 0 && (newSelection.start < keyboardSpacePosition - 1 ||
                    newSelection.start > keyboardSpacePosition)) {
            keyboardSpacePosition = -1
        }

        val hasPendingComposer = nlpManager.getPending() != null
        if (hasPendingComposer &&
            !TextHeuristics.isRepeatedSelection(oldSelection, newSelection, getExpectedContentList(), getLastOwnEditSelection())
        ) {
            nlpManager.flush()
            nlpManager.clear()
        }

        if (pickedGlideWord.isValid) {
            val glideWord = pickedGlideWord
            if (!newSelection.isCollapsed || newSelection.start !in glideWord.start..glideWord.end) {
                pickedGlideWord = TextRange.unspecified()
            }
        }

        if (pickSpaceEnd >= 0) {
            val landed = pickSpaceLanded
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
            val ownEdits = getExpectedContentList()
            val state = when {
                newSelection.isCollapsed && newSelection.start in (typedSpaceEnd - 1)..typedSpaceEnd -> TypedSpaceState.AT_SPACE
                newSelection.isCollapsed && newSelection.start < typedSpaceEnd && newSelection in ownEdits -> TypedSpaceState.KEYBOARD_EDIT
                else -> TypedSpaceState.MOVED
            }
            when (state) {
                TypedSpaceState.AT_SPACE -> typedSpaceLastUpdate = newSelection.start
                TypedSpaceState.KEYBOARD_EDIT -> {}
                TypedSpaceState.MOVED -> clearTypedSpace()
            }
        }

        if (massSelection.isActive()) {
            updateMassSelection(newSelection, composing)
        } else {
            super.onSelectionUpdated(oldSelection, newSelection, composing)
        }
    }

    fun commitSuggestion(candidate: SuggestionCandidate): Boolean {
        swappedMarkWatch.clearMark()
        setSpaceSuppressed(false)
        if (isInputBlocked()) {
            setSpaceSuppressed(true)
            return false
        }
        val content = getExpectedContent()
        val text = if (content.composing.isValid) {
            TextHeuristics.mergeWithComposing(content.composingText, candidate.text.toString())
        } else {
            candidate.text.toString()
        }
        if (text.isEmpty() || getActiveInfoFlow().value.isRawInputEditor) return false
        var suffix = ""
        if (content.composing.isValid) {
            val glideSpaceActive = isGlideSpaceActive()
            val spaceEnd = glideSpace.end
            val composing = content.composing
            val composingLength = content.composingText.length
            var wordRange = if (glideSpaceActive && !composing.isInvalid && composing.end == spaceEnd) {
                TextRange(composing.start, text.length + composing.end - composingLength)
            } else {
                TextRange.unspecified()
            }
            val composingText = content.composingText
            val suffixStart = (candidate as? GlideCandidate)?.suffixStart
            if (suffixStart != null && 1 <= suffixStart && suffixStart < composingText.length) {
                suffix = composingText.substring(suffixStart)
            }
            if (suffix.isEmpty()) {
                phantomSpace.activate(false, candidate)
            }
            val replaced = replaceComposing(text)
            if (!replaced) {
                wordRange = TextRange.unspecified()
            }
            pickedGlideWord = wordRange
            if (wordRange.isValid) {
                glideSpace = GlideSpace.empty()
            }
            if (replaced && suffix.isNotEmpty()) {
                super.commitText(suffix, false)
            }
            return replaced
        }
        val endsWithWord = TextHeuristics.endsWithWord(
            getExpectedContent().textBeforeSelection,
            nlpManager.languageConfig.joiningSymbols,
            WordBreakUtils.isSpaceSensitive(getActiveInfoFlow().value.inputType),
        )
        val spaceBefore = if (isPunctuationBoundary(text, true)) {
            true
        } else if (text.isNotEmpty() &&
            TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtype.value.locale, true) &&
            isCursorAfterPaste() &&
            !WordBreakUtils.isSpaceSensitive(getActiveInfoFlow().value.inputType) &&
            run {
                val last = getExpectedContent().textBeforeSelection.lastOrNull()
                val first = text[0]
                last != null && !last.isWhitespace() && !SymbolClasses.isOpeningSymbol(last) &&
                        (Character.isLetterOrDigit(first) || nlpManager.languageConfig.followingSymbols.contains(first))
            }
        ) {
            true
        } else {
            shouldInsertSpacing(phantomSpace, text, endsWithWord, if (endsWithWord) "" else suffix, endsWithWord)
        }
        phantomSpace.activate(false, candidate)
        if (spaceBefore) {
            return super.commitText(" $text", true)
        }
        return commitTextInternal(text, true)
    }

    // puts content in screen reading's words: a slice of the text and
    // the cursor's place inside the slice
    fun readEditorText(token: SlowEditorToken): SuggestionRequestResult {
        val cached = getExpectedContent().text
        val selectionStart = getExpectedContent().selection.start
        val partial: Boolean
        val read: Pair<String, Int>
        if (cached.isNotEmpty()) {
            val (text, isPartial) = readFullText(token)
            partial = isPartial
            read = text to selectionStart
        } else {
            val parts = if (!getActiveInfoFlow().value.isRawInputEditor && !SentenceWatch.isEnabled()) {
                readFullTextParts(token)
            } else {
                null
            }
            if (parts == null) {
                val (text, isPartial) = readFullText(token)
                partial = isPartial
                read = text to selectionStart
            } else {
                read = "${parts.first}${parts.second}${parts.third}" to parts.first.length
                partial = false
            }
        }
        val (text, cursor) = read
        val slice = StringUtils.slice(cursor, text)
        return SuggestionRequestResult(slice, StringUtils.markerIndex(text) >= 0, partial)
    }

    override fun onStartInput(
        editorInfo: EditorInfoWrapper,
    ) {
        glideSpace = GlideSpace.empty()
        penRun.clear()
        super.onStartInput(editorInfo)
    }

    fun commitWordWithPhantomSpace(text: String) {
        if (text.isNotEmpty()) {
            phantomSpace.clear()
            autoSpace.clear()
            glideSpace = GlideSpace.empty()
            if (commitText(text, false)) {
                phantomSpace.activate(true)
            }
        }
    }

    override fun onStartInputView(
        editorInfo: EditorInfoWrapper,
        restarting: Boolean,
    ) {
        if (!prefs.correction.rememberCapsLockState.get()) {
            getKeyboardState().setShiftState(ShiftState.UNSHIFTED)
        }
        getKeyboardState().setCaps(false)
        getKeyboardState().setAuto(false)

        super.onStartInputView(editorInfo, restarting)

        val mode = when (WordBreakUtils.inputClassOf(editorInfo.inputType)) {
            InputClass.NUMBER -> {
                getKeyboardState().setKeyVariation(
                    if (WordBreakUtils.isPasswordInputType(editorInfo.inputType)) KeyboardModes.PASSWORD else KeyboardModes.NORMAL
                )
                KeyboardMode.NUMERIC
            }
            InputClass.PHONE -> {
                getKeyboardState().setKeyVariation(KeyboardModes.NORMAL)
                KeyboardMode.PHONE
            }
            InputClass.TEXT -> {
                getKeyboardState().setKeyVariation(when (WordBreakUtils.inputVariationOf(editorInfo.inputType)) {
                    InputVariation.EMAIL_ADDRESS, InputVariation.WEB_EMAIL_ADDRESS -> KeyboardModes.EMAIL_ADDRESS
                    InputVariation.PASSWORD, InputVariation.VISIBLE_PASSWORD, InputVariation.WEB_PASSWORD -> KeyboardModes.PASSWORD
                    InputVariation.URI -> KeyboardModes.URI
                    else -> KeyboardModes.NORMAL
                })
                KeyboardMode.CHARACTERS
            }
            else -> {
                getKeyboardState().setKeyVariation(KeyboardModes.NORMAL)
                KeyboardMode.CHARACTERS
            }
        }
        getKeyboardState().setMode(mode)

        getKeyboardState().setFlag(1048576L, when (mode) {
            KeyboardMode.NUMERIC, KeyboardMode.PHONE, KeyboardMode.PHONE2 -> false
            else -> if (getKeyboardState().keyVariation != KeyboardModes.PASSWORD &&
                !WordBreakUtils.isPasswordInputType(editorInfo.inputType)
            ) {
                val suggestionsEnabled = prefs.suggestion.enabled.get()
                nlpManager.isSuggestionForced() || suggestionsEnabled
            } else {
                false
            }
        })

        getKeyboardState().setFlag(32768L, when (prefs.incognito.mode.get()) {
            ForceMode.FORCE_OFF -> false
            ForceMode.FORCE_ON -> true
            ForceMode.DYNAMIC_ON_OFF ->
                (editorInfo.imeOptions and 0x1000000) != 0 || prefs.incognito.dynamicEnabled.get()
        })

        getKeyboardState().setFlag(8388608L, nlpManager.isDeferred())

        keyboardManager.refresh()

        // report suppressed suggestions on sensitive fields, sampled by the
        // frc_typing_event_tracking_sampling remote config percentage
        if (!restarting && WordBreakUtils.isPasswordInputType(editorInfo.inputType)) {
            try {
                val sampling = FirebaseRemoteConfig.getInstance().getLong("frc_typing_event_tracking_sampling").toInt()
                if ((0..99).random() >= sampling) return
            } catch (e: Exception) {
                return
            }
            Analytics.logEvent("suggestions_suppressed_sensitive_field", mapOf("keyboard_mode" to mode.name))
        }
    }

    fun commitTextInput(text: String): Boolean {
        swappedMarkWatch.clearMark()

        if (text.isEmpty() || getActiveInfoFlow().value.isRawInputEditor) return false

        val spaceBefore = shouldInsertSpaceBefore(text)
        val selection = getExpectedContent().selection
        var joinsFollowing = false
        if (selection.isValid) {
            val textAfter = getExpectedContent().textAfterSelection
            val locale = subtypeManager.activeSubtype.value.locale
            val spaceSensitive = WordBreakUtils.isSpaceSensitive(getActiveInfoFlow().value.inputType)
            if (!spaceSensitive && locale.isLatinScript && textAfter.isNotEmpty() &&
                Character.isLetterOrDigit(Character.codePointAt(textAfter, 0))
            ) {
                joinsFollowing = true
            }
        }

        val swipe = isGlideSpaceActive()

        phantomSpace.activate(true)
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
                GlideSpace(textToCommit.length + selection.start, joinsFollowing, spaceBefore)
            }
        } else {
            GlideSpace.empty()
        }

        gestureChunk = if (committed && selection.isValid && selection.isCollapsed) {
            GestureChunk.create(selection.start, textToCommit, spaceBefore)
        } else {
            GestureChunk.none()
        }

        return committed
    }

    fun replaceSentText(text: String): Boolean {
        val replaceInProgress = this.replaceInProgress
        val result = if (!replaceInProgress.compareAndSet(false, true)) {
            Timber.o("[Replace] the previous result is still being committed, ignoring this one")
            ReplaceResult.DROPPED
        } else {
            val placed = try {
                val token = slowEditor.acquire()
                try {
                    replaceFieldText(text, sentToPanel.get(), token)
                } finally {
                    slowEditor.release(token)
                }
            } catch (e: Throwable) {
                replaceInProgress.set(false)
                throw e
            }
            if (!placed) replaceInProgress.set(false)
            if (placed) ReplaceResult.REPLACED else ReplaceResult.COPIED
        }
        return result == ReplaceResult.REPLACED
    }

    override fun shouldInsertSpace(content: EditorContent): Boolean {
        if (phantomSpace.isActive() && !getActiveInfoFlow().value.isRawInputEditor) {
            if (!WordBreakUtils.isNotSpaceConverting(getActiveInfoFlow().value.inputType)) {
                val last = content.textBeforeSelection.lastOrNull()
                if (last != null) {
                    val config = nlpManager.languageConfig
                    if (TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtype.value.locale, false) &&
                        TextHeuristics.isWordCharAfter(last, 'a', TextHeuristics.joinSymbols(config.joiningSymbols, ""), config.followingSymbols)
                    ) return true
                }
            }
        }
        return false
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun launchReplace(text: String, original: String?) {
        val startedIn = createFieldKey(getActiveInfoFlow().value)
        replaceStartedIn = startedIn
        replaceStartedAtMs = SystemClock.uptimeMillis()
        GlobalScope.launch {
            try {
                withContext(Dispatchers.Main) {
                    val sameField = createFieldKey(getActiveInfoFlow().value) == startedIn
                    val sameText = original == null || getExpectedContent().selectedText == original
                    if (sameField && sameText) commitText(text, false)
                }
            } finally {
                replaceInProgress.set(false)
            }
        }
    }

    fun replaceFieldText(text: String, sent: SuggestionRequestResult, token: SlowEditorToken): Boolean {
        val isRaw = getActiveInfoFlow().value.isRawInputEditor
        var snap: String? = null

        val parts = if (isRaw) null else {
            val inputConnection = FlorisImeService.currentInputConnection()
            if (inputConnection == null) null else {
                try {
                    inputConnection.finishComposingText()
                    readFullTextParts(token)
                } catch (e: Exception) {
                    Timber.p(e, "readFieldForReplace failed")
                    null
                }
            }
        }
        var spanText: String? = null
        val fullTextClean = parts?.let { it.first + it.second + it.third }
        val beforeLen = parts?.first?.length ?: -1

        val sentText = sent.text
        val hasMarker = sent.hasMarker
        val partial = sent.partial

        // selects the sent text inside the field, remembering it as the span
        val placeSpan = {
            val start = fullTextClean?.indexOf(sentText) ?: -1
            val connection = FlorisImeService.currentInputConnection()
            if (start < 0 || sentText.isEmpty() || token.isCancelled || connection == null) {
                false
            } else {
                val offset = getExpectedContent().selection.start - beforeLen
                val placed = connection.setSelection(offset + start, offset + start + sentText.length)
                if (placed) spanText = sentText
                placed
            }
        }

        val spans = hasMarker || (fullTextClean != null && StringUtils.markerIndex(fullTextClean) >= 0)

        val option = when {
            spans && sentText.isEmpty() ->
                if (hasMarker && fullTextClean != null && StringUtils.slice(beforeLen, fullTextClean).isEmpty()) {
                    ReplaceSpan.AT_CURSOR
                } else {
                    ReplaceSpan.CLIPBOARD
                }
            fullTextClean != null && placeSpan() -> ReplaceSpan.SPAN
            !spans && (!partial || fullTextClean == sentText) -> ReplaceSpan.WHOLE_FIELD
            else -> ReplaceSpan.CLIPBOARD
        }

        when (option) {
            ReplaceSpan.CLIPBOARD -> {
                copyAsFallback(
                    text,
                    if (sent.partial) "the panel was sent part of the field, span not placed" else "quoted reply, span not placed",
                )
                return false
            }
            ReplaceSpan.WHOLE_FIELD -> {
                if (token.isCancelled) {
                    copyAsFallback(text, "the editor was too slow to answer the reads")
                    return false
                }

                autoSpace.clear()
                phantomSpace.clear()
                if (!getActiveInfoFlow().value.isRawInputEditor) {
                    val connection = FlorisImeService.currentInputConnection()
                    if (connection != null && parts != null) {
                        try {
                            val before = parts.first
                            val selected = parts.second
                            val after = parts.third
                            val cursor = getExpectedContent().selection.start
                            Timber.b("[Replace] read before=${before.length} selected=${selected.length} after=${after.length} selStart=$cursor")
                            if (cursor >= before.length) {
                                val start = cursor - before.length
                                val end = before.length + start + selected.length + after.length
                                if (connection.setSelection(start, end)) {
                                    val expected = before + selected + after
                                    val actual = connection.getSelectedText(0)?.toString()
                                    Timber.b("[Replace] range=$start..$end got=${actual?.length} match=${actual == expected}")
                                    if (actual == expected) snap = expected
                                }
                            }
                        } catch (e: Exception) {
                            Timber.p(e, "selectReadableText failed, falling back to select-all")
                        }
                    }
                }
                if (snap == null) selectAllText()
                launchReplace(text, snap)
                inAppRatingManager.addUsageScore(3, false)
            }
            ReplaceSpan.AT_CURSOR -> {
                val selection = getExpectedContent().selection
                if (selection.isExpanded) {
                    setSelectionRange(selection.end, selection.end)
                }

                autoSpace.clear()
                phantomSpace.clear()
                launchReplace(text, spanText)
                inAppRatingManager.addUsageScore(3, false)
            }
            ReplaceSpan.SPAN -> {
                autoSpace.clear()
                phantomSpace.clear()
                launchReplace(text, spanText)
                inAppRatingManager.addUsageScore(3, false)
            }
        }
        return true
    }

    fun commitTextWithPhantomSpace(text: String) {
        if (commitText(text, true) && text.isNotEmpty() && !getActiveInfoFlow().value.isRawInputEditor) {
            phantomSpace.activate(false)
        }
    }

    // puts the result in place of the asked selection while the editor still
    // selects it, otherwise copies the result
    fun replaceAskedSelection(asked: String, result: String, build: (EditorContent) -> String): Boolean {
        if (!replaceInProgress.compareAndSet(false, true)) {
            Timber.o("[Replace] the previous result is still being committed, ignoring this one")
            return false
        }
        var placed = false
        try {
            val content = getExpectedContent()
            if (asked.isEmpty() || content.selectedText != asked) {
                Timber.o("[Replace] the asked selection is no longer selected: copying the result instead")
                copySensitiveText(result)
                Toasts.show(appContext, R.string.wa_toast_copy_fallback)
            } else {
                autoSpace.clear()
                phantomSpace.clear()
                launchReplace(build(content), asked)
                inAppRatingManager.addUsageScore(3, false)
                placed = true
            }
        } finally {
            if (!placed) replaceInProgress.set(false)
        }
        return placed
    }

    fun updatePickSpace() {
        val noSpacing = WordBreakUtils.isNotSpaceConverting(getActiveInfoFlow().value.inputType)
        val suppressed = isSpaceSuppressed()
        setSpaceSuppressed(false)

        val state = getExpectedContent()
        val wordRange = state.wordBoundsRange
        var textAfter = ""
        if (!wordRange.isInvalid) {
            val wordEnd = wordRange.end
            val pickedEnd = state.pickedWordRange.takeIf { it.isValid }?.end ?: -1
            val spanEnd = state.spanRange.takeIf { it.isValid }?.end ?: -1
            val max = maxOf(wordEnd, maxOf(pickedEnd, spanEnd))
            try {
                textAfter = state.text.substring(max)
            } catch (e: IndexOutOfBoundsException) {
            }
        }
        if (!suppressed && TextHeuristics.isClosingPunctuation(textAfter, noSpacing)) {
            phantomSpace.clear()
            val pickedSuggestionCursor = getExpectedContent().selection
            val committed = commitText(" ", false)
            keyboardSpacePosition = if (committed && pickedSuggestionCursor.isValid) pickedSuggestionCursor.start + 1 else -1
            pickSpaceEnd = keyboardSpacePosition
            pickSpaceLanded = false
            clearTypedSpace()
            return
        }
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

    fun createFieldKey(info: EditorInfoWrapper): FieldKey {
        return FieldKey(getInputSessionId(), info.packageName, info.base.fieldId)
    }

    fun getTypedSpaceSelection(): EditorContent? {
        val oldContent = getExpectedContent()
        val typedEnd = typedSpaceEnd
        val selection = oldContent.selection
        val fieldReadAfterTyping = getFieldReadCount() != fieldReadsBeforeTypedSpace
        val lastUpdate = typedSpaceLastUpdate
        val spaceSelection = typedSpaceContent
        return when {
            typedEnd >= 0 && selection.isCollapsed && selection.start == typedEnd -> oldContent
            typedEnd >= 0 && selection.isCollapsed && !fieldReadAfterTyping && (lastUpdate == -1 || lastUpdate == typedEnd) -> spaceSelection
            else -> null
        }
    }

    fun replaceLastWord(spaced: String, replacement: String): Boolean {
        if (spaced.isEmpty() || replacement.isEmpty()) return false
        if (getActiveInfoFlow().value.isRawInputEditor) return false
        val state = getExpectedContent()
        val selection = state.selection
        if (!selection.isValid || !selection.isCollapsed || !state.textBeforeSelection.endsWith(spaced)) return false
        val wordStart = selection.start - spaced.length
        val glide = (if (isGlideSpaceActive()) glideSpace else null) ?: GlideSpace.empty()
        swappedMarkWatch.clearMark()
        autoSpace.clear()
        phantomSpace.clear()
        pickedGlideWord = TextRange.unspecified()
        fun replaceWord() = deleteTextBefore(spaced.length) && super.commitText(replacement, true)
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
            gestureChunk = GestureChunk.create(wordStart, replacement, false)
            glideSpace = if (glide.isActive) GlideSpace.shifted(glide, replacement.length + wordStart) else GlideSpace.empty()
        }
        return committed
    }

    fun copyToClipboard(extractedText: String?) {
        if (!extractedText.isNullOrEmpty()) {
            val info = getActiveInfoFlow().value
            val incognito = getKeyboardState().isFlagSet(32768L)
            if (ClipboardPolicy.allowsHistory(info, incognito)) {
                val entry = ClipEntry.fromText(extractedText)
                clipboardManager.addToHistory(entry, null)
                clipboardManager.updatePrimaryClip(entry)
                return
            }
            clipboardManager.setPrimaryText(extractedText)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun commitAssistText(text: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            commitText(text, false)
        } else {
            GlobalScope.launch {
                withContext(Dispatchers.Main) { commitText(text, false) }
            }
        }
        inAppRatingManager.addUsageScore(3, false)
    }

    fun copyAsFallback(text: String, reason: String) {
        Timber.o("[Replace] $reason: copying the result instead")
        copySensitiveText(text)
        Toasts.show(appContext, R.string.wa_toast_copy_fallback)
    }

    // replaces a field's text in place, copying the result when it can't
    fun replaceIfFieldUnchanged(
        text: String, askedIn: Any, isSensitive: Boolean,
    ): ReplaceResult {
        val fieldKey = createFieldKey(getActiveInfoFlow().value)
        val skipReplaceReason = when {
            askedIn != fieldKey -> "the field changed while the result was made"
            isSensitive -> "the field no longer takes an AI result"
            else -> null
        }
        if (skipReplaceReason != null) {
            copyAsFallback(text, skipReplaceReason)
            return ReplaceResult.COPIED
        }
        if (!replaceInProgress.compareAndSet(false, true)) {
            Timber.o("[Replace] the previous result is still being committed, ignoring this one")
            return ReplaceResult.DROPPED
        }
        var placed = false
        try {
            val replaceToken = slowEditor.acquire()
            try {
                placed = replaceFieldText(text, readEditorText(replaceToken), replaceToken)
            } finally {
                slowEditor.release(replaceToken)
            }
        } finally {
            if (!placed) replaceInProgress.set(false)
        }
        return if (placed) ReplaceResult.REPLACED else ReplaceResult.COPIED
    }

    fun copySensitiveText(text: String) {
        try {
            clipboardManager.setPrimaryText(text)
        } catch (e: Exception) {
            Timber.p(e, "copySensitive failed")
        }
    }

    fun selectWordsBeforeCursor(count: Int) {
        autoSpace.clear()
        phantomSpace.clear()
        val content = getExpectedContent()
        val selection = content.selection
        if (selection.isInvalid) return
        if (count <= 0) {
            setSelectionRange(selection.end, selection.end)
            return
        }
        val textBefore = content.text.substring(0, content.wordBoundsRange.end)
        val length = runBlocking(EmptyCoroutineContext) {
            var index = textBefore.length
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
        VoiceRejectTracker.onEdit(if (getExpectedContent().selection.isExpanded) "delete_selection" else "backspace")
        swappedMarkWatch.reset()
        val content = getExpectedContent()
        val armed = phantomSpace.isPresent() && content.lastWordRange.isValid
        if (armed && prefs.glide.immediateBackspaceDeletesWord.get()) {
            val selection = content.selection
            val chunkLength = gestureChunk.matchLength(
                if (selection.isValid && selection.isCollapsed) selection.start else -1,
                content.textBeforeSelection,
            )
            val word = if (chunkLength > 0) gestureChunk.text else content.currentWordText
            MarkTracker.onGestureWordDeleted(word)
            glideTypingManager.forgetWord(word)
            val glide = (if (isGlideSpaceActive()) glideSpace else null) ?: GlideSpace.empty()
            glideSpace = GlideSpace.empty()
            gestureChunk = GestureChunk.none()
            val deleteWord: () -> Boolean = if (chunkLength > 0) {
                { deleteWordBefore(chunkLength) }
            } else {
                { deleteBefore(DeleteUnit.WORDS, 1) }
            }
            val deleted = deleteWord()
            if (deleted) {
                if (glide.joined) {
                    recomposeWordBeforeCursor()
                }
                if (glide.spacedBefore && getExpectedContent().textBeforeSelection.endsWith(" ")) {
                    deleteBefore(DeleteUnit.CHARACTERS, 1)
                }
            }
            return deleted
        }
        autoSpace.clear()
        phantomSpace.clear()
        pickSpaceEnd = -1
        pickedGlideWord = TextRange.unspecified()
        if (content.selection.isExpanded) {
            val deleted = commitText("", false)
            if (deleted) {
                onSelectionDeleted(getExpectedContent())
            }
            return deleted
        }
        if (!backspaceComposing()) {
            val subtype = subtypeManager.activeSubtype.value
            val textBefore = content.textBeforeSelection
            val count = GraphemeDeletion.charsToDelete(
                textBefore, subtype.locale.language, subtype.punctuationRule.id, subtype.locale.script
            )
            val deleted = if (count > 0) {
                deleteTextBefore(count)
            } else {
                // a trailing zero-width joiner or non-joiner goes on its own
                textBefore.isNotEmpty() && (textBefore.last() == '\u200c' || textBefore.last() == '\u200d') &&
                        deleteTextBefore(1)
            }
            if (!deleted && !deleteBefore(DeleteUnit.CHARACTERS, 1)) {
                return false
            }
        }
        return true
    }

    fun setCurrentInputPackage(packageId: String?) {
        nlpManager.flush()
        currentInputPackageId = packageId
    }

    override fun isSelectionTextMatching(
        selection: TextRange,
        textBeforeSelection: CharSequence,
    ): Boolean {
        val pastedText = this.pastedText
        val pasteEndPosition = this.pasteEndPosition
        return pastedText != null && selection.isCollapsed && selection.start == pasteEndPosition &&
                textBeforeSelection.isNotEmpty() && textBeforeSelection.endsWith(
            pastedText.takeLast(textBeforeSelection.length))
    }

    fun deleteCharacters(count: Int) {
        swappedMarkWatch.reset()
        deleteBefore(DeleteUnit.CHARACTERS, count)
    }

    fun setSelectionRange(start: Int, end: Int): Boolean {
        swappedMarkWatch.reset()

        autoSpace.clear()

        phantomSpace.clear()
        keyboardSpacePosition = -1
        pickSpaceEnd = -1
        clearTypedSpace()
        pickedGlideWord = TextRange.unspecified()
        glideSpace = GlideSpace.empty()
        return setSelection(rangeOf(start, end))
    }

    override fun isLayoutSwitchApplicable(content: EditorContent): Boolean {
        if (super.isLayoutSwitchApplicable(content)) return true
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
        VoiceRejectTracker.onEdit(if (getExpectedContent().selection.isExpanded) "delete_selection" else "delete_word")
        swappedMarkWatch.reset()
        autoSpace.clear()
        phantomSpace.clear()
        if (getExpectedContent().selection.isExpanded) {
            return commitText("", false)
        }
        return deleteBefore(DeleteUnit.WORDS, 1)
    }

    fun updatePenRun(position: Int) {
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
        if ((!spaceState.isActive() && !canSpace) || selection.isInvalid) return false
        if (selection.start <= 0 || text.isEmpty()) return false
        if (WordBreakUtils.isNotSpaceConverting(getActiveInfoFlow().value.inputType)) return false

        val before = getTextBeforeCursor(1, state)
        val config = nlpManager.languageConfig

        if (!TextHeuristics.isNonSpacedLanguage(subtypeManager.activeSubtype.value.locale, fromImport)) return false
        val newCharacter = text[0]
        val textBefore = state.textBeforeSelection
        if (TextHeuristics.isWordChar(textBefore, newCharacter)) return false
        if (newCharacter == '\u00ab' && QuoteMatcher.hasUnmatchedQuote(newCharacter.toString(), textBefore)) return false

        if (before.isNotEmpty() && TextHeuristics.isWordCharAfter(
                before[before.length - 1], text[0],
                TextHeuristics.joinSymbols(config.joiningSymbols, inputPackage), config.followingSymbols
            )
        ) return true

        return spaceState.isActive() && TextHeuristics.isEndOfWord(
            state.textBeforeSelection,
            text[0],
            config.followingSymbols,
            WordBreakUtils.isSpaceSensitive(getActiveInfoFlow().value.inputType),
        )
    }

    fun recommitComposing(): Boolean {
        if (subtypeManager.activeSubtype.value.locale.language.startsWith("")) {
            if (getExpectedContent().composing.length > 0) {
                swappedMarkWatch.clearMark()
                return replaceComposing(getExpectedContent().composingText)
            }
        }
        return false
    }

    override fun commitText(text: String, skipCorrection: Boolean): Boolean {
        if (swappedMarkWatch.isMarking()) {
            val field = getExpectedContent()
            val selection = field.selection
            val cursor = if (selection.isValid && selection.isCollapsed) selection.start else -1
            val evaluation = swappedMarkWatch.evaluateText(cursor, text, field.textBeforeSelection, isEnglish())
            if (evaluation.replaceLength > 0 && !rewriteBeforeCursor(evaluation.replaceLength, evaluation.replacement)) {
                swappedMarkWatch.clear()
            }
        }

        val state = getExpectedContent()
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
                val oldContent = activeContent
                val committed = setSelectionRange(newPosition, newPosition)
                val newContent = activeContent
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
        val autoSpaceEnd = autoSpace.getPosition()
        if (text == " " && autoSpaceEnd >= 0 && selectionBefore.isValid &&
            selectionBefore.isCollapsed && selectionBefore.start == autoSpaceEnd && textBefore.endsWith(' ')) {
            autoSpace.clear()
            setTypedSpace(TextHeuristics.shiftSpace(0, text, state.selection), state)
            return true
        }

        val spaceBefore = shouldInsertSpacing(phantomSpace, text)

        autoSpace.clear()
        phantomSpace.clear()
        keyboardSpacePosition = -1
        if (text != " ") pickSpaceEnd = -1
        val text1 = if (spaceBefore) " $text" else text

        val spaceEndBefore = state.selection
        val selectionEnd = TextHeuristics.shiftSpace(text1.length, text, spaceEndBefore)
        clearTypedSpace()
        val contentBefore = activeContent
        val superResult = commitTextInternal(text1, skipCorrection)
        val contentAfter = activeContent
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
        if (!content.selection.isInvalid && !getActiveInfoFlow().value.isRawInputEditor) {
            val connection = FlorisImeService.currentInputConnection()
            if (connection != null) {
                val text = content.textBeforeSelection
                var length = text.length
                while (length > 0 && !text[length - 1].isWhitespace()) length--
                while (length > 0 && text[length - 1].isWhitespace()) length--
                while (length > 0 && !text[length - 1].isWhitespace()) length--
                val tail = text.length - length
                val readLength = minOf(text.length, minOf(maxOf(tail, 16), 64))
                if (readLength != 0) {
                    val packageName = getActiveInfoFlow().value.packageName
                    val isOwnApp = packageName == appContext.packageName
                    if (isOwnApp && !OwnAppReads.isEnabled()) {
                        return true
                    }
                    val read = verifyReadGate.read(packageName, isOwnApp) { connection.getTextBeforeCursor(readLength, 0) }
                    val candidates = getRecentBeforeTexts() + content.textBeforeSelection
                    val matches: Boolean? = if (read == null) {
                        null
                    } else {
                        val actual = TextHeuristics.normalizeForCompare(read)
                        candidates.any { candidate ->
                            val expected = TextHeuristics.normalizeForCompare(candidate.takeLast(readLength))
                            (actual.length >= expected.length - 1 && expected.endsWith(actual)) ||
                                    (actual.length == expected.length &&
                                            TextHeuristics.stripForCompare(actual) == TextHeuristics.stripForCompare(expected))
                        }
                    }
                    if (matches != null) {
                        if (!matches) {
                            invalidateContent()
                        }
                        return matches
                    }
                }
            }
        }
        return true
    }

    fun wordTransformer(locale: KeyboardLocale?, shiftState: ShiftState?): (String) -> String {
        if (getActiveInfoFlow().value.isRawInputEditor) {
            return { word -> word }
        }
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

    override fun onCursorMovedEvent(positionInField: Long) {
        super.onCursorMovedEvent(positionInField)
        val selection = getExpectedContent().selection
        updatePenRun(if (selection.isValid && selection.isCollapsed) selection.start else -1)
    }

    fun readAndMarkSent(): String {
        val token = slowEditor.acquire()
        val result: SuggestionRequestResult
        try {
            result = readEditorText(token)
        } finally {
            slowEditor.release(token)
        }
        sentToPanel.set(result)
        return result.text
    }

    override fun onReset() {
        phantomSpace.clearAll()
    }

    fun readFullText(token: SlowEditorToken): Pair<String, Boolean> {
        val content = getExpectedContent()
        val text = content.text
        if (text.isEmpty()) return Pair(if (SentenceWatch.isEnabled()) SentenceWatch.current() else "", false)

        val flags = content.flags
        val before = content.textBeforeSelection
        val after = content.textAfterSelection
        // the cached text is whole when the editor has nothing beyond it
        val isCachedComplete = {
            val connection = FlorisImeService.currentInputConnection()
            connection != null && !token.isCancelled &&
                    connection.getTextBeforeCursor(before.length + 1, 0)?.length == before.length &&
                    connection.getTextAfterCursor(after.length + 1, 0)?.length == after.length
        }
        if (flags == 0 && before.length < 2048 && after.length < 1024 && isCachedComplete()) {
            return Pair(text, false)
        }
        val readText = if (token.isCancelled) null else
            fullReadMemo.get(content, System.currentTimeMillis()) {
                readFullTextParts(token)?.let { it.first + it.second + it.third }
            }
        return if (readText != null) Pair(readText, false) else Pair(text, true)
    }

    fun readFullTextSync(): String {
        val token = slowEditor.acquire()
        try {
            return readFullText(token).first
        } finally {
            slowEditor.release(token)
        }
    }

    override fun composerFor(composerName: ComposerName): Composer {
        val composers = keyboardManager.resources.composers.value
        val composer = composers?.get(composerName) ?: Appender
        return TextHeuristics.adjustComposer(composer, getKeyboardState().keyVariation)
    }
}
