/*
 * When voice mode is off, clears the kept clip, unless a parked clip exists, in which case the
 * kept clip is left as is.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope

internal class VoiceModeStartJob(
    private val inVoiceMode: Boolean,
    private val voiceInputViewmodel: VoiceRecordingViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (inVoiceMode) return
        if (voiceInputViewmodel.hasParkedClip()) return
        voiceInputViewmodel.clearKeptClip()
    }
}
