/*
 * Serves as a DisposableEffect body that attaches a LifecycleStateObserver to the owner's
 * lifecycle for as long as the effect is active.
 */
package app.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.ui.compose.LifecycleStateObserver

class LifecycleEffect(
    val owner: LifecycleOwner,
    val state: MutableState<Any?>,
    val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Kind 0 pairs observer mode 1 and every other kind mode 2 with a LifecycleObserverDisposable
        // that removes the observer again.
        return if (kind == 0) {
            val observer = LifecycleStateObserver(1, this.state)
            // On addObserver, Lifecycle replays events up to the current state, so the observer
            // sees the present state at once and not only later changes.
            this.owner.lifecycle.addObserver(observer)
            LifecycleObserverDisposable(this.owner, observer)
        } else {
            val observer = LifecycleStateObserver(2, this.state)
            this.owner.lifecycle.addObserver(observer)
            LifecycleObserverDisposable(this.owner, observer)
        }
    }
}
