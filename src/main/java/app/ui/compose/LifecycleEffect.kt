package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Flips [toggle] when [enabledState] or the lifecycle state changes, as long as [enabledState] is true and the
 * lifecycle is at least in the STARTED state. For example, when an app is in background, the toggle is not flipped.
 */
@Composable
fun LifecycleEffect(
    lifecycleOwner: LifecycleOwner,
    toggle: MutableState<Boolean>,
    enabledState: MutableState<Boolean>,
) {
    // Keyed on Unit, so the observer is added once when this enters composition. A different
    // lifecycleOwner passed later is not observed.
    DisposableEffect(Unit) {
        // Kind 0 clears enabledState on pause, stop and destroy.
        @Suppress("UNCHECKED_CAST")
        val observer = LifecycleStateObserver(0, enabledState as MutableState<Any?>)
        lifecycleOwner.lifecycle.addObserver(observer)
        // On leaving composition, the observer is removed and toggle is reset to false.
        LifecycleObserverDisposable(lifecycleOwner, observer, toggle, enabledState)
    }

    val lifecycleState = lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    // The lifecycle state is held in observable state, so the effect reruns when the state or the
    // enabled value changes.
    LaunchedEffect(lifecycleState.value, enabledState.value) {
        if (!enabledState.value) return@LaunchedEffect

        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            toggle.value = !toggle.value
        }
    }
}

private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
    private val toggle: MutableState<Boolean>,
    private val enabledState: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        toggle.value = false
    }
}
