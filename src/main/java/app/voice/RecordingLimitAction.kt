/*
 * Gates transcription on recording length; every argument except isRecording and elapsedTime is
 * only passed on to transcribeRecording.
 */
package app.voice

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import prefs.PrefsDelegate

/** If the recording limit has been reached, submits the recording for transcription. */
fun RecordingLimitAction(
    isRecording:           Boolean,
    elapsedTime:           Int,
    viewModel:             VoiceRecordingViewModel,
    context:               Context,
    keyboardManagerDelegate: Lazy<KeyboardManager>,
    loadingMessageResDelegate: MutableIntState,
    prefsDelegate:         PrefsDelegate,
    editorInstanceDelegate: Lazy<EditorInfoCompat>,
    lastInsertedAtDelegate: MutableState<Long>,
    lastInsertedTextDelegate: MutableState<String?>,
    keyboardLanguageContext: Context,
    isResultScreenDelegate: MutableState<Boolean>,
    errorType:             MutableState<ErrorType?>,
    isError:               MutableState<Boolean>
) {
    // The check is >= 120 and no earlier trigger is recorded, so each call made while still
    // recording at 120 or later calls transcribeRecording again; callers control how often this
    // runs.
    if (isRecording && elapsedTime >= 120) {
        // The arguments are passed in a different order from this function's parameters, with
        // prefsDelegate last.
        transcribeRecording(
            keyboardManagerDelegate, editorInstanceDelegate, context, keyboardLanguageContext,
            viewModel, loadingMessageResDelegate,
            lastInsertedAtDelegate, lastInsertedTextDelegate,
            isResultScreenDelegate, errorType, isError,
            prefsDelegate,
        )
    }
}
