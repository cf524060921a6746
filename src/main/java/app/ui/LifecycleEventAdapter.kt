package app.ui

import app.back.BackPressDispatcher
import app.back.HostActivity
import app.flow.ToneController
import app.flow.ToneScope
import app.panel.PanelState2
import app.runtime.MutableState
import app.runtime.State
import app.tips.TipsState

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEffectKt

class LifecycleEventAdapter(val kind: Int, val target: Any?, val payload: Any?) : LifecycleEventObserver {

    /**
     * Builds kind 3, with `scope` as target and `shown` as payload.
     */
    constructor(tips: TipsState?, scope: ToneScope?, shown: MutableState<*>?) : this(3, scope, shown)

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = target as ProviderRegistry
                // For kind 0 only destroy matters, and the provider is unregistered then.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.removeProvider(payload as RegisteredProvider)
                }
            }
            1 -> {
                LifecycleEffectKt.q(
                    target as Lifecycle.Event,
                    payload as State,
                    owner,
                    event
                )
            }
            2 -> {
                // The dispatcher is looked up on ON_CREATE. Registration is then refreshed with
                // the current `enabled` flag, so its state carries over.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher = PanelState2.dispatcherOf(payload as HostActivity)
                    val backDispatcher = target as BackPressDispatcher
                    backDispatcher.invokedDispatcher = dispatcher
                    backDispatcher.updateRegistration(backDispatcher.enabled)
                }
            }
            3 -> {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val mutableState = payload as MutableState<*>
                        val value = mutableState.value as Boolean
                        // While `shown` is true, resume does nothing, so tips stay inactive and
                        // the scope is not resumed.
                        if (value) return
                        TipsState.setActive(true)
                        val scope = target as ToneScope?
                        if (scope != null) {
                            (scope as ToneController).resume()
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        // Pause always deactivates tips and clears every TipsState field, whatever
                        // `shown` holds.
                        TipsState.setActive(false)
                        TipsState.setSource(null)
                        TipsState.setTarget(null)
                        TipsState.setHandler(null)
                        TipsState.setObserver(null)
                    }
                    else -> return
                }
            }
            else -> {
                // For any other kind, `target` runs on resume and `payload` runs on pause. All
                // other events are ignored.
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val fn = target as kotlin.jvm.functions.Function0<Unit>
                        fn.invoke()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        val fn = payload as kotlin.jvm.functions.Function0<Unit>
                        fn.invoke()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
