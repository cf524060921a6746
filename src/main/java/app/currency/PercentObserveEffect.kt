package app.currency

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import dev.patrickgold.jetpref.datastore.model.PreferenceData

/** Effect body that observes a percentage [preference] for [lifecycleOwner], keeps [state]
 *  at the matching fraction and hands back the action that ends the observation. */
class PercentObserveEffect(
    private val preference: PreferenceData<Any>,
    private val lifecycleOwner: LifecycleOwner,
    private val state: MutableState<Float>,
) : (DisposableEffectScope) -> GuardedAction {
    override fun invoke(scope: DisposableEffectScope): GuardedAction {
        // A new observer is made each time the effect runs, so each run observes independently.
        val observer = PercentObserver(state)
        preference.observe(lifecycleOwner, observer)
        // The action gets the same preference and observer that were just registered, which it
        // needs to end this observation.
        return GuardedAction(preference, observer)
    }
}
