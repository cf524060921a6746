package app.voice

import android.content.Context
import app.currency.KeyboardModes
import overlay.ImeSubtypeType
import overlay.InputMode
import settings.PrefsDelegate

/**
 * Starts a cloud voice recording when the keyboard is in the [InputMode.COMMON] state with the
 * [ImeSubtypeType.VOICE] subtype, nothing is recording or uploading, no upload is shown and no
 * kept clip is waiting for a retry.
 */
internal fun RecentlyUsedCoroutine(
    viewModel: VoiceRecordingViewModel,
    shownForUpload: Int?,
    keyboardManager: Lazy<KeyboardModes.KeyInputController>,
    context: Context,
    prefs: PrefsDelegate,
    result: Result<Unit>
): Unit {
    result.throwIfFailure()
    // Mode and subtype are read once, and both must match at this moment.
    val isVisibleInit = keyboardManager.value.getActiveState().getMode() == InputMode.COMMON
    val variantInit = keyboardManager.value.getActiveSubState()
    // Any running recording or upload, a shown upload or a clip awaiting retry blocks the start,
    // so a second recording never begins alongside one.
    if (isVisibleInit
        && variantInit == ImeSubtypeType.VOICE
        && !viewModel.isRecording()
        && !viewModel.isUploading()
        && shownForUpload == null
        && !viewModel.hasKeptClipToRetry()
    ) {
        recordVoiceCloud(context, prefs, keyboardManager, viewModel)
    }
}
