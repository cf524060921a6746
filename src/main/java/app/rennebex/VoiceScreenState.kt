/*
 * Bundles a voice recording view model, a mic nonce and denial flag, two MutableState holders and
 * nine lambdas into one value with no logic of its own.
 */
package app.rennebex

import androidx.compose.runtime.MutableState
import app.voice.VoiceRecordingViewModel

class VoiceScreenState(
    val vm: VoiceRecordingViewModel,
    val micNonce: Int,
    val micDenied: Boolean,
    val transcriptState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val hasMicPermission: () -> Boolean,
    val freeLimitReached: () -> Boolean,
    val rememberFreeLimit: () -> Unit,
    val requestMic: () -> Unit,
    val startVoice: (Any?, Any?) -> Unit,
    val stopVoice: (Any?) -> Unit,
    val cancelVoice: () -> Unit,
    val insertText: (String) -> Unit,
    val awaitScreenChange: (Any?) -> Unit
)
