/*
 * Suspends while offsetX springs from its current value to 0, with no bounce and a stiffness of
 * 50, equal to Spring.StiffnessVeryLow.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

public suspend fun animateOffsetIn(offsetX: Animatable<Float, AnimationVector1D>) {
  offsetX.animateTo(0f, spring(dampingRatio=Spring.DampingRatioNoBouncy, stiffness=50f))
}
