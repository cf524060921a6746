/*
 * Suspends while springing offsetX to 0f with damping ratio 1f, so no overshoot, and stiffness
 * 50f.
 */
package app.autocorrect.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun OffsetAnimation(offsetX: Animatable<Float, AnimationVector1D>){
    offsetX.animateTo(0f, spring(1f,50f))
}
