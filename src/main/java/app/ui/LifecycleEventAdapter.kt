/*
 * Lifecycle observer whose work is chosen by kind. Kind 0 removes a menu provider from its host on
 * destroy. Kind 1 runs the callback currently held in a Compose State when a watched event
 * arrives. Kind 2 connects a back-press dispatcher to the activity's back-invoked dispatcher on
 * create. Kind 3 tracks the try-out screen's resumed flag, focus and anchors. Any other kind runs
 * one function on resume and another on pause. target and payload are cast differently for each
 * kind, so the constructor call must match the kind.
 */
package app.ui

import android.app.Activity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import app.tips.TryOutState

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleEventAdapter(val kind: Int, val target: Any?, val payload: Any?) : LifecycleEventObserver {

    /**
     * Builds kind 3, with `focusRequester` as target and `shown` as payload.
     */
    constructor(tips: TryOutState?, focusRequester: FocusRequester?, shown: MutableState<*>?) : this(3, focusRequester, shown)

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = target as MenuHostHelper
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Only destroy removes the provider, so it stays registered across any number
                    // of stop and start cycles.
                    registry.removeMenuProvider(payload as MenuProvider)
                }
            }
            1 -> {
                // The current callback runs when the watched event arrives.
                if (event == target as Lifecycle.Event) {
                    // Reading value at event time means a callback swapped into the State after
                    // registration is the one that runs.
                    @Suppress("UNCHECKED_CAST")
                    (payload as State<() -> Unit>).value()
                }
            }
            2 -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Linking happens once, on create; later events leave the dispatcher as it is.
                    val dispatcher = (payload as Activity).onBackInvokedDispatcher
                    val backDispatcher = target as OnBackPressedDispatcher
                    backDispatcher.setOnBackInvokedDispatcher(dispatcher)
                }
            }
            3 -> {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val mutableState = payload as MutableState<*>
                        // payload must hold a Boolean here, or the cast fails on the first resume.
                        val value = mutableState.value as Boolean
                        // While `shown` is true, resume does nothing, so the try-out screen stays
                        // paused and the field is not focused again.
                        if (value) return
                        TryOutState.setScreenResumed(true)
                        // A null requester is allowed; resume then only marks the screen resumed.
                        val focusRequester = target as FocusRequester?
                        focusRequester?.requestFocus()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        // Pause always marks the screen paused and clears every anchor, whatever
                        // `shown` holds.
                        TryOutState.setScreenResumed(false)
                        TryOutState.setGrammarAnchor(null)
                        TryOutState.setMicAnchor(null)
                        TryOutState.setSendAnchor(null)
                        TryOutState.setVoiceBarAnchor(null)
                    }
                    else -> return
                }
            }
            else -> {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // target holds the resume function and payload the pause function; every
                        // other event is ignored.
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
