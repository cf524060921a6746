package app.prefs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import app.navigation.DatastoreLoadGuard3
import app.prefmodel.PrefsDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the side effects of a refusal reset:
 * 1. **Reset Counter:** Waits up to 10 seconds for the preferences to load, then resets the refusal counter to 0.
 * 2. **Offset:** Springs [offsetAnimatable] back to 0.
 * 3. **Fade:** Animates [alphaAnimatable] to 1 over 600 ms.
 *
 * @param prefsDelegate The PrefsDelegate used to read and write the refusal counter.
 * @param offsetAnimatable The animatable value controlling the horizontal translation (0f = center).
 * @param alphaAnimatable The animatable value controlling the opacity.
 */
fun CoroutineScope.launchRefusalEffects(
    prefsDelegate: PrefsDelegate,
    offsetAnimatable: Animatable<Float, *>,
    alphaAnimatable: Animatable<Float, *>,
) {
    // JOB 1: Reset the counter in the background
    launch {
        val pref = getPrefs(prefsDelegate).voice.refusalCount
        // Returns false if the preference isn't loaded within 10 seconds, and the counter is then
        // left unchanged.
        val ok = DatastoreLoadGuard3.awaitPrefs(
            actionName = "voice_settings_refusal_reset",
            arrayOf(pref),
            timeoutMillis = 10_000L
        )

        if (ok) {
            // Errors from get or set are absorbed here, so a failing read or write doesn't escape
            // this coroutine into the enclosing scope.
            runCatching {
                // Writes only when the stored count isn't already 0, which skips a redundant
                // write.
                if (pref.get().toInt() != 0) {
                    pref.set(0, true)
                }
            }
        }
    }

    // JOB 2: Spring the offset back to 0
    launch {
        // High dampingRatio => no visible bounce
        offsetAnimatable.animateTo(
            targetValue = 0f,
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioNoBouncy,
                stiffness = Spring.StiffnessVeryLow
            )
        )
    }

    // JOB 3: Fade in
    launch {
        // The three jobs run concurrently, so neither animation waits on the preference load.
        alphaAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(600)
        )
    }
}
