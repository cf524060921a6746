/*
 * Advances the try-out walkthrough while a recording is running: VOICE becomes LISTENING, and
 * LISTENING becomes SEND once the elapsed time reaches 3. Both checks run in the same call, so a
 * call made at elapsed time 3 or more on step VOICE moves straight through to SEND.
 */
package app.voice

import app.tips.ChipAction
import app.tips.TryOutState
import kotlinx.coroutines.CoroutineScope

// Moves the try-out walkthrough along while a recording runs.
internal class RecordingPhaseJob(
    private val isRecording: Boolean,
    private val elapsedTime: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!isRecording) return
        if (TryOutState.isSessionActive && TryOutState.step == ChipAction.VOICE) {
            TryOutState.setStep(ChipAction.LISTENING)
        }
        if (TryOutState.isSessionActive && TryOutState.step == ChipAction.LISTENING && elapsedTime >= 3) {
            TryOutState.setStep(ChipAction.SEND)
        }
    }
}
