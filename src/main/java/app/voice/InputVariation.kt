package app.voice

import app.ui.compose.ApiErrorType
import app.ui.compose.toErrorType

/**
 * Keeps the clip of a failed upload so it can be retried. The error is classified with
 * [toErrorType]; a failure that is not an [Exception], or that cannot be classified, counts as
 * [ApiErrorType.NoInternet].
 */
internal fun InputVariation(
    viewModel: VoiceRecordingViewModel,
    language: String,
    durationInSeconds: Long,
    keptOrigin: RecordingOrigin,
    error: Throwable,
    retryOf: KeptClip?,
    parked: Boolean,
    result: Result<Unit>
): Unit {
    result.throwIfFailure()
    val exception: Exception? = error as? Exception
    // For example, an Error that is not an Exception skips classification, and a null
    // classification also falls back to NoInternet.
    val retainedError = exception?.let { toErrorType(it) } ?: ApiErrorType.NoInternet
    // Only a retry stores the retained clip, and only a retry sets retryFailed and can carry over
    // interrupted.
    val storeRetained = retryOf != null
    VoiceRecordingViewModel.keepClipAfterNetworkFailure(
        viewModel,
        KeptClip(
            language = language,
            durationSec = durationInSeconds,
            origin = keptOrigin,
            errorType = retainedError,
            interrupted = retryOf?.interrupted == true,
            retryFailed = retryOf != null
        ),
        storeRetained,
        parked
    )
}
