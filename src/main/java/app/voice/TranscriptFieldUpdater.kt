package app.voice

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import editor.EditorSession
import editor.KeyboardTextEditor

/**
 * Handles field updates when a voice transcript comes back.
 *
 * A blank result commits the pending text when [clearFirst] is set and
 * shows a toast. Otherwise, unless [clearFirst] is set, the region holding
 * [replacedText] is swapped for the transcript; when that region can no
 * longer be found, the transcript goes to the clipboard instead. Without a
 * region to replace, the transcript is inserted at the cursor.
 */
internal class TranscriptFieldUpdater(
    private val clearFirst: Boolean,
    private val pendingText: String,
    private val voiceService: VoiceRecordingViewModel,
    private val replacedText: String,
    private val appContext: Context,
    private val inputConnectionLazy: Lazy<KeyboardTextEditor>,
    private val hostContext: Context,
    private val textState: MutableState<Boolean>,
    private val inputInfoLazy: Lazy<KeyInputController>,
    private val cursorPosition: MutableState<Int?>,
    private val fieldTextState: MutableState<String>,
    private val replaceCountState: MutableIntState,
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result.isBlank()) {
            // Without clearFirst, a blank result leaves the field untouched.
            if (clearFirst && pendingText.isNotEmpty()) {
                // Nothing recognised: commit the pending text anyway
                inputConnectionLazy.value.commitTextOnMainThread(pendingText)
            }
            showEmptyToast(voiceService, appContext, hostContext)
            updateBoolState(textState, false)
            if (voiceService.isUploadNotTakenByUi()) switchToTextMode(voiceService, inputInfoLazy)
        } else {
            val session = inputConnectionLazy.value
            val r = EditorSession.selectOrDefault(session.expectedContent, session.activeContentFlow.value)
            val fieldText = r.text
            val off = r.offset
            val cursor = cursorPosition.value
            // With a re-record the transcript replaces [replacedText]. The region is looked up at
            // the remembered cursor position (shifted by the content's offset) if it still starts
            // there, otherwise at the first occurrence of [replacedText] in the field.
            val replaced = if (!clearFirst && replacedText.isNotEmpty()) {
                // This converts the cursor into an index within fieldText. For example, cursor 12
                // and offset 10 give index 2. A negative index or a mismatch falls back to the
                // first occurrence.
                val pos = cursor?.minus(off)?.takeIf {
                    it >= 0 && fieldText.startsWith(replacedText, it)
                } ?: fieldText.indexOf(replacedText)
                if (pos < 0) null else {
                    val end = pos + replacedText.length
                    val before = fieldText.substring(0, pos)
                    val after = fieldText.substring(end)
                    // Adding off back gives field coordinates. For example, with offset 10, pos 2
                    // and a 5-character replacedText, the range is 12 to 17.
                    RetriedTranscriptSwap(off + pos, off + end, formatTranscript(before, after, result))
                }
            } else null
            // This is only the re-record case whose region has vanished. A plain insertion or a
            // clearFirst delivery never reaches this branch.
            if (replaced == null && !clearFirst && replacedText.isNotEmpty()) {
                // The region is gone: the transcript goes to the clipboard, tagged with the
                // current field, or is reported lost when there is no field.
                if (!result.isBlank()) {
                    val field = EditorInfoMapper.fromEditorInfo(session.activeInfoFlow.value.editorInfo)
                        ?.withKeyboardIncognito(inputInfoLazy.value.activeState.hasFlag(0x8000L))
                    if (field != null) {
                        deliverHeldTranscript(appContext, result, "retry_replaced_not_found", field)
                        // Unlike TranscriptDelivery, this resumes without checking whether the
                        // keyboard window is shown.
                        resumeHeldTranscriptIfReady(appContext)
                    } else reportHeldTranscriptLost("retry_no_field")
                }
                updateBoolState(textState, false)
                if (voiceService.isUploadNotTakenByUi()) switchToTextMode(voiceService, inputInfoLazy)
            } else {
                val editedText: String
                if (replaced != null) {
                    // The selection must be set before the commit so that the commit overwrites
                    // the old region instead of inserting beside it.
                    inputConnectionLazy.value.setSelectionRange(replaced.start, replaced.end)
                    editedText = replaced.text
                } else {
                    editedText = transcriptWithSpacing(inputConnectionLazy, result)
                }
                // Remember where the transcript is written
                cursorPosition.value = replaced?.start ?: cursorOffset(inputConnectionLazy)
                inputConnectionLazy.value.commitTextOnMainThread(editedText)
                // This stores the formatted text that was written, which may differ from result by
                // spacing.
                fieldTextState.value = editedText
                // Once the count has reached one, this delivery ends the voice input.
                if (replaceCountState.intValue >= 1) {
                    updateBoolState(textState, false)
                    if (voiceService.isUploadNotTakenByUi()) switchToTextMode(voiceService, inputInfoLazy)
                }
            }
        }
    }
}
