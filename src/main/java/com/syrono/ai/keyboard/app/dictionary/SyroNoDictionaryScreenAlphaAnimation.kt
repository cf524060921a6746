/*
 * Suspends until the given alpha Animatable has tweened from its current value up to 1 over 600
 * milliseconds.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

public suspend fun animateAlphaIn(alpha: Animatable<Float, AnimationVector1D>) {
  alpha.animateTo(1f, tween(durationMillis=600))
}
