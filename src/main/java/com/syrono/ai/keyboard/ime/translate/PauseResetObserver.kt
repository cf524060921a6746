/*
 * Lifecycle observer that clears a shared boolean flag when its owner pauses, stops or is
 * destroyed; it ignores every other event, so nothing here ever sets the flag back to true.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PauseResetObserver(
    private val activeState: MutableState<Boolean>,
    private val variant: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (event) {
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY,
            -> activeState.value = false
            else -> {}
        }
    }
}
