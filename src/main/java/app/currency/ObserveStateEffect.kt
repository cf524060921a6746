package app.currency

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import dev.patrickgold.jetpref.datastore.model.PreferenceData

/** Effect body that observes [preference] for [lifecycleOwner], mirrors each change into
 *  [state] and hands back the action that ends the observation. */
class ObserveStateEffect(
    private val preference: PreferenceData<Any>,
    private val lifecycleOwner: LifecycleOwner,
    private val state: MutableState<Float>,
) : (DisposableEffectScope) -> EvicterAction {
    override fun invoke(scope: DisposableEffectScope): EvicterAction {
        // A new observer is made each time the effect runs, and it writes straight into [state].
        val observer = ProgressValueObserver(state)
        preference.observe(lifecycleOwner, observer)
        // The action gets the very preference and observer registered above, which it needs to end
        // this observation.
        return EvicterAction(preference, observer)
    }
}
