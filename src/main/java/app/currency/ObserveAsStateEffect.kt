/*
 * DisposableEffect body that mirrors a preference into a Float state through ProgressStateObserver
 * while the effect lives, scoped to the given lifecycle owner.
 */
package app.currency

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import dev.patrickgold.jetpref.datastore.model.PreferenceData

private class ObserveAsStateEffect(
    private val source: PreferenceData<Any>,
    private val owner: LifecycleOwner,
    private val state: MutableState<Float>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = ProgressStateObserver(state)
        source.observe(owner, observer)
        return object : DisposableEffectResult {
            // Removes the same observer instance that invoke registered.
            override fun dispose() { source.removeObserver(observer) }
        }
    }
}
