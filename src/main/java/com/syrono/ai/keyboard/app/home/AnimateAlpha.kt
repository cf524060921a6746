/*
 * Fades a value in by animating the given Animatable up to 1 with a 600 millisecond tween.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun animateAlpha(alpha:Animatable<Float, AnimationVector1D>) { 
   alpha.animateTo(1f, tween(durationMillis = 600)) 
}
