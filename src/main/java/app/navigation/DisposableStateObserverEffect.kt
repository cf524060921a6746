package app.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import preferences.Pref

/**
 * Observes the preference while the effect is active, writing updates into [state],
 * and removes the observer again when the effect is disposed.
 */
class DisposableStateObserverEffect(
    private val pref: Pref<List<String>>,
    private val lifecycleOwner: LifecycleOwner,
    private val state: MutableState<*>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new listener is created on each invoke. dispose must remove this same instance.
        val listener = PercentStateListener(state)
        // Observation is tied to lifecycleOwner as well as to this effect's disposal.
        pref.observe(lifecycleOwner, listener)
        return object : DisposableEffectResult {
            override fun dispose() {
                pref.removeObserver(listener)
            }
        }
    }
}
