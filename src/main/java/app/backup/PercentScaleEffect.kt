/*
 * Disposable-effect body that registers a PercentScaleObserver on a preference for the lifecycle
 * owner. The Float state then holds the preference's percent value as a fraction; for example, 75
 * becomes 0.75.
 */
package app.backup

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import storage.prefs.Pref

class PercentScaleEffect(private val observeAsTransformingState: Pref<Any?>, private val lifecycleOwner: LifecycleOwner, private val state: MutableState<Float>) : (DisposableEffectScope) -> TransformObserverDisposableAlt {
    override fun invoke(DisposableEffectScope: DisposableEffectScope): TransformObserverDisposableAlt {
        val observer = PercentScaleObserver(state)
        observeAsTransformingState.observe(lifecycleOwner, observer)
        // The handle takes the preference and the registered observer positionally, in that order.
        return TransformObserverDisposableAlt(
                observeAsTransformingState,
                observer,
            )
    }
}
