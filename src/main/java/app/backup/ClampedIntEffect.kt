/*
 * Compose disposable-effect body that registers a ClampedIntObserver on a preference for the given
 * lifecycle owner. While that subscription lasts, the Dp state follows the preference as a
 * non-negative whole value. The returned handle keeps the preference paired with the exact
 * observer instance registered.
 */
package app.backup

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import storage.prefs.Pref

class ClampedIntEffect(private val observeAsTransformingState: Pref<Any?>, private val lifecycleOwner: LifecycleOwner, private val state: MutableState<Dp>) : (DisposableEffectScope) -> TransformObserverDisposable {
    override fun invoke(DisposableEffectScope: DisposableEffectScope): TransformObserverDisposable {
        val observer = ClampedIntObserver(state)
        observeAsTransformingState.observe(lifecycleOwner, observer)
        return TransformObserverDisposable(
                pref = observeAsTransformingState,
                observer = observer,
            )
    }
}
