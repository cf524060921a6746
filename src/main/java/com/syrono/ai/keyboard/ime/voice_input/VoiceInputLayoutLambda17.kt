/*
 * Tap handler that starts one voice input processing run, but only after the previous run has been
 * marked complete. It sets the voice error state, launches voiceInputLayoutAction7 on
 * Dispatchers.Default with all the captured state, and then clears allCompleted.
 */
package com.syrono.ai.keyboard.ime.voice_input

import android.content.Context
import android.os.Vibrator
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceInputLayoutLambda17(
    val `$scope`: CoroutineScope,
    val `$allCompleted$delegate`: MutableState<Boolean>,
    val `$voiceError$delegate`: MutableState<Boolean>,
    val `$viewmodel`: VoiceInputViewmodel,
    val `$context`: Context,
    val `$voiceErrorMessage$delegate`: MutableState<String?>,
    val `$showWebError$delegate`: MutableState<Boolean?>,
    val `$showErrorMessage$delegate`: MutableState<Boolean?>,
    val `$keyboardManager$delegate`: Lazy<KeyboardManager>,
    val `$currentText`: MutableState<String>,
    val `$prefs`: CachedPreferenceModel,
    val `$imageListState`: MutableState<Any?>,
    val `$vibrator$delegate`: Lazy<Vibrator>,
) : () -> Unit {
    override fun invoke() {
        // Guards against repeated taps. Once the flag is cleared, further taps do nothing until
        // allCompleted is set back to true elsewhere.
        if (`$allCompleted$delegate`.value) {
            `$voiceError$delegate`.value = true
            `$scope`.launch(Dispatchers.Default) {
                voiceInputLayoutAction7(
                    `$viewmodel`,
                    `$context`,
                    `$voiceErrorMessage$delegate`,
                    `$showWebError$delegate`,
                    `$showErrorMessage$delegate`,
                    `$keyboardManager$delegate`,
                    `$currentText`,
                    `$voiceError$delegate`,
                    `$prefs`,
                    `$imageListState`,
                    `$vibrator$delegate`,
                )
            }

            // Cleared right after the launch call rather than inside the coroutine, so a second
            // tap that arrives before the coroutine starts is already ignored.
            `$allCompleted$delegate`.value = false
        }
    }
}
