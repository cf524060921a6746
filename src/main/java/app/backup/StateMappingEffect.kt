/*
 * Disposable-effect body that registers a SliderValueListener on a preference for the lifecycle
 * owner and returns an ObserverDisposable holding both.
 */
package app.backup

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.backup.SliderValueListener
import app.backup.ObserverDisposable
import storage.prefs.Pref

class StateMappingEffect(private val observeAsTransformingState: Pref<Any?>, private val lifecycleOwner: LifecycleOwner, private val state: MutableState<Any?>) : (DisposableEffectScope) -> ObserverDisposable {
    override fun invoke(DisposableEffectScope: DisposableEffectScope): ObserverDisposable {
        // The state is declared untyped, but the listener needs MutableState<Float>; the cast is
        // unchecked, so a state of another type is not rejected at this point.
        @Suppress("UNCHECKED_CAST")
        val observer = SliderValueListener(state as MutableState<Float>)
        observeAsTransformingState.observe(lifecycleOwner, observer)
        return ObserverDisposable(
                pref = observeAsTransformingState,
                observer = observer,
            )
    }
}
