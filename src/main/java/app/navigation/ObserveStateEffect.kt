/*
 * Compose DisposableEffect body that registers a PercentStateListener on the preference for the
 * given lifecycle owner, so each int change is written to the Float state divided by 100, e.g. 75
 * becomes 0.75.
 */
package app.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import dev.patrickgold.jetpref.datastore.model.PreferenceData

class ObserveStateEffect(
    private val `$this_observeAsTransformingState`: PreferenceData<Int>,
    private val `$lifecycleOwner`: LifecycleOwner,
    private val `$state`: MutableState<Float>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(DisposableEffect: DisposableEffectScope): DisposableEffectResult {
        val observer = PercentStateListener(`$state`)
        `$this_observeAsTransformingState`.observe(`$lifecycleOwner`, observer)
        // Compose runs this result on dispose; it carries the same preference and observer
        // registered above.
        return PrefObserverDisposable(`$this_observeAsTransformingState`, observer)
    }
}
