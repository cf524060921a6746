package app.voice

import app.ui.compose.ApiErrorType

/**
 * The fixed serial name keeps stored clips readable if the class moves; fields with defaults may
 * be missing from stored data.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("com.syrono.ai.keyboard.ime.voice_input.SavedClip")
data class SavedClip(
    val language: String,
    val durationSec: Long,
    val packageName: String?,
    val fieldPackage: String,
    val fieldId: Int,
    val inputType: Int,
    val hint: String?,
    val screen: String?,
    val leftAtWallMs: Long,
    /** Name of an [ApiErrorType]; [toKeptClip] maps it back, falling back to NoInternet when absent or unknown. */
    val errorType: String? = null,
    /** Whether the recording was interrupted; copied to [KeptClip.interrupted]. */
    val interrupted: Boolean = false,
    /** Wall-clock time in milliseconds when the clip was kept; 0 when not set. */
    val keptAtWallMs: Long = 0,
    /** Whether a retry of the clip failed; copied to [KeptClip.retryFailed]. */
    val retryFailed: Boolean = false,
) {
    /**
     * False only when [wallMs] lies within 5 minutes after [leftAtWallMs] and
     * [VoiceClipUtils.isPendingWithinWindow] does not hold.
     */
    fun isValidAt(wallMs: Long): Boolean =
        (wallMs - leftAtWallMs) !in 0L..300_000L ||
            VoiceClipUtils.isPendingWithinWindow(keptAtWallMs, wallMs, interrupted)

    /**
     * Surrounding text is always null and ticketed always false; leftAtWallMs and keptAtWallMs do
     * not carry into the kept clip.
     */
    fun toKeptClip(): KeptClip =
        KeptClip(
            language,
            durationSec,
            RecordingOrigin(packageName, VoiceField(fieldPackage, fieldId, inputType, hint, noLearning = false), screen, null),
            errorType = ApiErrorType.entries.firstOrNull { it.name == errorType } ?: ApiErrorType.NoInternet,
            interrupted = interrupted,
            retryFailed = retryFailed,
        )
}
