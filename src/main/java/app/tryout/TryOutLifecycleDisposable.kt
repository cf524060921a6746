package app.tryout

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import app.tips.TryOutState
import app.ui.LifecycleEventAdapter

/**
 * Removes the lifecycle observer when the screen leaves composition. On a
 * configuration change of the hosting activity only the screen state and the
 * anchors are cleared; otherwise the coordinator is stopped.
 */
class TryOutLifecycleDisposable(
    private val activityLifecycle: Lifecycle,
    private val observer: LifecycleEventAdapter,
    private val context: Context,
    private val coordinator: TryOutState,
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed in both cases, so it never outlives the screen.
        activityLifecycle.removeObserver(observer)
        // The context may be wrapped, so the ContextWrapper chain is walked up to the first
        // Activity.
        val activity =
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .filterIsInstance<Activity>()
                .firstOrNull()
        // If no activity is found, the dispose is treated as leaving the screen and the
        // coordinator is stopped.
        if (activity?.isChangingConfigurations == true) {
            // Configuration change: keep the session, only clear screen state and anchors.
            coordinator.setScreenResumed(false)
            coordinator.setGrammarAnchor(null)
            coordinator.setMicAnchor(null)
            coordinator.setSendAnchor(null)
            coordinator.setVoiceBarAnchor(null)
        } else {
            // Leaving the screen: stop the coordinator.
            coordinator.stop()
        }
    }
}
