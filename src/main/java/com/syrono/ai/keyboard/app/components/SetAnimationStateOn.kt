/*
 * Suspending helper that sets the given animation flag to true.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.MutableState

suspend fun setAnimationStateOn(animationState: MutableState<Boolean>) {
	animationState.value = true
}
