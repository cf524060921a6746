/*
 * Reruns the verification check when the screen returns to the foreground. Only if the loaded flag
 * reads true and the owner is at least RESUMED does it call startVerificationCheck, passing all
 * its state and the trigger label "resume".
 */
package app.signin2

import app.signin.CooldownGate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class ResumeCheckCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val loaded: MutableState<Boolean>,
    private val gate: CooldownGate,
    private val scope: CoroutineScope,
    private val context: Context,
    private val name: MutableState<String>,
    private val finishingSignIn: MutableState<Boolean>,
    private val source: String,
    private val stringContext: Context,
    private val navController: L3.o_2,
    private val status: MutableState<String?>
) {
    suspend operator fun invoke() {
        // Both conditions are read at call time, so a call made before loading finishes or after a
        // pause is dropped, not queued.
        if (loaded.readFlag() && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            startVerificationCheck(
                gate,
                scope,
                loaded,
                context,
                name,
                finishingSignIn,
                source,
                stringContext,
                navController,
                status,
                "resume"
            )
        }
    }
}
