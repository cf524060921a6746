/*
 * Starts the slide and fade animations and registers an observer tied to lifeCycleOwner on the
 * word-suggestions preference; the function itself does not suspend and returns as soon as these
 * are set up.
 */
package app.autocorrect.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.lifecycle.LifecycleOwner
import app.prefs.PrefsDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.PrefChangeObserver

fun ObservePrefsEffect(
    scope: CoroutineScope,
    lifeCycleOwner: LifecycleOwner,
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    prefsDelegate: PrefsDelegate
) {
    // Two launches let both animations run at once.
    scope.launch {
       OffsetAnimation(offsetX)
    }
    scope.launch {
        AlphaAnimation(alpha)
    }
    // The second argument selects which observer variant reacts to the change
    prefsOf(prefsDelegate).suggestion.wordSuggestions.observe(lifeCycleOwner, PrefChangeObserver(prefsDelegate, 1))
}
