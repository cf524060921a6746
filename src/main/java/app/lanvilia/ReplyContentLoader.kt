/*
 * Prepares one reply request and then starts it. It picks the target field, reads compose subjects
 * when the input package is the mail app, and reads the field text and selection into the caller's
 * MutableState objects. The job held in jobState is cancelled and awaited before a new
 * FetchFileLambda job is launched on Dispatchers.IO, so jobState tracks one generation job at a
 * time. isProgress is raised before the steps that may wait. askedAgain records that the first ask
 * has already happened.
 */
package app.lanvilia

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.spelling.AutocorrectHeuristics
import app.voice.EditorInfoMapper
import app.voice.VoiceField
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import editor.EditorInfoWrapper
import editor.ImeOptionsParser
import editor.KeyboardTextEditor
import app.currency.KeyInputController
import app.currency.KeyboardFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Resolves the target field, the Gmail subjects and the field text, cancels the previous
 * reply job and launches a new reply-generation job.
 */
internal suspend fun replyContentLoader(
    askedAgain: MutableState<Boolean>,
    isProgress: MutableState<Boolean>,
    newMailSubject: MutableState<String?>,
    composeSubject: MutableState<String?>,
    jobState: MutableState<Job?>,
    isTextEmpty: MutableState<Boolean>,
    noContext: MutableState<Boolean>,
    askedSelection: MutableState<CharSequence?>,
    requestedContent: MutableState<CharSequence?>,
    scope: CoroutineScope,
    editorInstance: Lazy<KeyboardTextEditor>,
    keyboardManager: Lazy<KeyInputController>,
    isError: MutableState<Boolean>,
    replyContent: MutableState<CharSequence?>,
    trackedReply: MutableState<ReplyType?>,
    selectedReplyType: MutableState<ReplyType?>,
    shownKept: MutableState<Boolean>,
    context: Context,
    errorType: MutableState<AiReplyError?>,
    subtypeManager: Lazy<ReplySubtypeManager>,
    panelToken: Any?,
    smartActionRepository: Lazy<SmartActionRepository>,
    syroNoServer: Lazy<SyroNoServer>,
) {
    // firstAsk is true only while askedAgain is still false; it selects the field scan below and
    // is passed on as userAction.
    val firstAsk = !askedAgain.value
    askedAgain.value = true

    // Field scan only on the first ask within 10 s of the kept Clever Reply; otherwise map the current field directly.
    val voiceField: VoiceField? = if (!firstAsk || !LanviLiaUi.getKeptLanviLia().isWithinWindow(SystemClock.elapsedRealtime(), 10000L)) {
        val editorState = editorInstance.value.getInfoFlow().value as EditorInfoWrapper
        EditorInfoMapper.fromEditorInfo(editorState.editorInfo)
    } else {
        run {
            val editorState = editorInstance.value.getInfoFlow().value as EditorInfoWrapper
            val bInitial = EditorInfoMapper.fromEditorInfo(editorState.editorInfo)
            // isProgress is set before the scan whenever the initial field is null or empty.
            if (bInitial == null || isFieldEmpty(bInitial)) {
                isProgress.value = true
            }
            // walkFieldsWithin starts from the initial field with a 2000 ms window over the info
            // flow, and its result becomes voiceField.
            walkFieldsWithin(
                previous = bInitial,
                windowMs = 2000L,
                flow = FlowStream(editorInstance.value.getInfoFlow()),
            )
        }
    }

    // Gmail: read the mail and compose subjects through the accessibility service
    val currentInputPackageId = editorInstance.value.getCurrentInputPackageId()
    val isGmail = currentInputPackageId == "com.google.android.gm"
    var gmailInfo = if (!isGmail) {
        GmailComposeInfo()
    } else {
        isProgress.value = true
        AccessibilityService.recheckGmail()
    }

    // Wait while ComposeStateStore flags the current input package, polling every 50 ms
    if (ComposeStateStore.isBlankFor(editorInstance.value.getCurrentInputPackageId())) {
        isProgress.value = true
        // The loop polls every 50 ms with no timeout, so it suspends until ComposeStateStore stops
        // flagging the package; the subjects are then read again after the wait.
        while (ComposeStateStore.isBlankFor(editorInstance.value.getCurrentInputPackageId())) delay(50L)
        if (isGmail) {
            gmailInfo = AccessibilityService.recheckGmail()
        }
    }
    newMailSubject.value = gmailInfo.mailSubject
    composeSubject.value = gmailInfo.composeSubject

    // Field text, emptied when matchesFieldText reports a match
    val sentSnapshot = editorInstance.value.readAndMarkSent()
    val editorInfoState = editorInstance.value.getInfoFlow().value as EditorInfoWrapper
    val matchesHint = LanviLiaUi.matchesFieldText(ImeOptionsParser.parse(editorInfoState.inputAttributes), sentSnapshot, gmailInfo.mailSubject, gmailInfo.composeSubject)
    var textOrNull: String? = sentSnapshot
    // Text that matches the hint or the subjects is treated as empty; null then falls back to "",
    // so textOrNull is non-null from here on.
    if (matchesHint) textOrNull = null
    if (textOrNull == null) textOrNull = ""

    val editorInfoState2 = editorInstance.value.getInfoFlow().value as EditorInfoWrapper
    val flagSet = keyboardManager.value.getActiveState().hasFlag(KeyboardFlags.FLAG_INCOGNITO)
    val autocorrectAllowed = AutocorrectHeuristics.isAutocorrectAllowed(editorInfoState2, flagSet)

    // The previous job is cancelled and awaited before the shared states below are changed, so it
    // has completed first.
    jobState.value?.let { it.cancelAndJoin() }

    // Blank text such as "  " sets isTextEmpty regardless of autocorrect, and so does any
    // disallowed autocorrect even with real text.
    isTextEmpty.value = (textOrNull.isBlank() || !autocorrectAllowed)
    noContext.value = false
    askedSelection.value = editorInstance.value.getSelectedText()

    if (!isTextEmpty.value) {
        // A non-empty selection takes precedence over the field text; getSelectedText must be
        // non-null here or the !! throws.
        val content = if (askedSelection.value!!.length != 0) askedSelection.value else textOrNull
        requestedContent.value = content
    }

    // Start reply generation on the IO dispatcher
    val userAction = firstAsk
    // The new job is stored so that the next call can cancel it.
    jobState.value = scope.launch(Dispatchers.IO, block = FetchFileLambda(
        isProgress, isError, askedSelection, gmailInfo, requestedContent, isGmail, autocorrectAllowed, voiceField,
        userAction, replyContent, trackedReply, selectedReplyType, shownKept,
        noContext, context, errorType, subtypeManager, editorInstance, isTextEmpty, panelToken,
        smartActionRepository = smartActionRepository,
        syroNoServer = syroNoServer
    ))

    return
}
