/*
 * Same wiring as PercentScaleEffect but using PercentScaleListener: the listener is registered on
 * the preference for the lifecycle owner, and an ObserverDisposable2 keeps the preference and the
 * listener together.
 */
package app.backup

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import storage.prefs.Pref

class PercentScaleListenerEffect(private val observeAsTransformingState: Pref<Any?>, private val lifecycleOwner: LifecycleOwner, private val state: MutableState<Float>) : (DisposableEffectScope) -> ObserverDisposable2 {
    override fun invoke(DisposableEffectScope: DisposableEffectScope): ObserverDisposable2 {
        val listener = PercentScaleListener(state)
        observeAsTransformingState.observe(lifecycleOwner, listener)
        return ObserverDisposable2(
                observeAsTransformingState,
                listener,
            )
    }
}
