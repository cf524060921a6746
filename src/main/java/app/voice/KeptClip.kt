package app.voice

import app.ui.compose.ApiErrorType

/**
 * A kept recording, together with what it started in.
 *
 * @property origin what the recording started in: the package, field, screen and surrounding text.
 *   Null when it is not known.
 * @property errorType the kind of failure stored with the clip. Defaults to NoInternet.
 * @property interrupted whether the recording was interrupted. Defaults to false.
 * @property retryFailed whether a retry of the clip failed. Defaults to false.
 */
data class KeptClip(
    val language: String,
    val durationSec: Long,
    val origin: RecordingOrigin?,
    val errorType: ApiErrorType = ApiErrorType.NoInternet,
    val interrupted: Boolean = false,
    val retryFailed: Boolean = false,
) {
    /** True when the clip was interrupted and its retry did not fail. */
    val isInterruptedOnly: Boolean get() = interrupted && !retryFailed
}
