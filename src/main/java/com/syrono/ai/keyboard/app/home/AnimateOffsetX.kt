/*
 * Springs the given Animatable back to 0 with a damping ratio of 1, so it settles without
 * overshoot, at a very low stiffness.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun animateOffsetX(offsetX:Animatable<Float, AnimationVector1D>) { 
   offsetX.animateTo(0f, animationSpec = spring(dampingRatio =
    1f, stiffness = 50f)) 
}
