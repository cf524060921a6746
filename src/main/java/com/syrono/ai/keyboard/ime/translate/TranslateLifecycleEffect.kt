/*
 * Effect body chosen by variant. Variants 0 and 1 treat the input as a DisposableEffectScope. They
 * register a PauseResetObserver so that pausing clears the active flag. On disposal they detach
 * the observer, copy the active flag into the toggle and then clear the flag. Other variants
 * ignore the input and flip the toggle once, only if the flag is set and the owner is at least
 * STARTED.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class TranslateLifecycleEffect(
    private val owner: LifecycleOwner,
    private val activeState: MutableState<Boolean>,
    private val toggleState: MutableState<Boolean>,
    private val variant: Int,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        when (variant) {
            0 -> {
                val observer = PauseResetObserver(activeState, 0)
                owner.lifecycle.addObserver(observer)
                // The cast throws ClassCastException if the caller passes anything other than a
                // DisposableEffectScope.
                return (input as DisposableEffectScope).onDispose {
                    owner.lifecycle.removeObserver(observer)
                    // Must run before the reset on the next line; swapping the two would always
                    // leave the toggle false.
                    toggleState.value = activeState.value
                    activeState.value = false
                }
            }
            1 -> {
                val observer = PauseResetObserver(activeState, 1)
                owner.lifecycle.addObserver(observer)
                return (input as DisposableEffectScope).onDispose {
                    owner.lifecycle.removeObserver(observer)
                    toggleState.value = activeState.value
                    activeState.value = false
                }
            }
            else -> {
                if (activeState.value) {
                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        toggleState.value = !toggleState.value
                    }
                }
            }
        }
        // Reached only by the else branch; the disposable branches return their onDispose result
        // above.
        return Unit
    }
}
