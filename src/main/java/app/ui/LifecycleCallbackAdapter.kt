/*
 * Lifecycle observer that acts by kind. Kind 0 adds a provider to a registry's list when the
 * target state's up event arrives, takes it out on the matching down event, and runs the
 * registry's onChanged callback after each change. Kinds 1 and 2 pass every event to the
 * start/stop and resume/pause effect helpers.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope

import java.io.Serializable

class LifecycleCallbackAdapter(val kind: Int, val state: Serializable?, val target: Any?, val callback: Any?) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = target as ProviderRegistry
                val onChanged = registry.onChanged
                val providers = registry.providers

                val targetState = state as Lifecycle.State
                // For a target of STARTED, upTo gives ON_START and downFrom gives ON_STOP, so the
                // provider is listed only between those two events.
                val event1 = Lifecycle.Event.upTo(targetState)
                val provider = callback as RegisteredProvider
                if (event == event1) {
                    providers.add(provider)
                    onChanged.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // ON_DESTROY is tested before downFrom. With a target of CREATED, whose down
                    // event is ON_DESTROY, removal therefore goes through removeProvider and not
                    // the plain list removal.
                    registry.removeProvider(provider)
                } else if (event == Lifecycle.Event.downFrom(targetState)) {
                    providers.remove(provider)
                    onChanged.run()
                }
            }
            1 -> {
                val ref = state as kotlin.jvm.internal.B_2
                val effect = callback as (Any?) -> Any?
                LifecycleEffectKt.p(target as LifecycleStartStopEffectScope, ref, effect, owner, event)
            }
            else -> {
                // Every kind other than 0 and 1 is handled as resume/pause.
                val ref = state as kotlin.jvm.internal.B_2
                val effect = callback as (Any?) -> Any?
                LifecycleEffectKt.g(target as LifecycleResumePauseEffectScope, ref, effect, owner, event)
            }
        }
    }
}
