/*
 * Predicate that is true only when both shared flags are true and the owner is at least STARTED;
 * the checks short-circuit left to right.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class TranslateReadyCondition(
    private val enabledState: MutableState<Boolean>,
    private val owner: LifecycleOwner,
    private val readyState: MutableState<Boolean>,
    private val variant: Int,
) : () -> Boolean {
    override fun invoke(): Boolean = enabledState.value && readyState.value && owner.lifecycle.currentState
        .isAtLeast(Lifecycle.State.STARTED)
}
