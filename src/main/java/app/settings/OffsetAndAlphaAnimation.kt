/*
 * Starts the slide and the fade together in two child coroutines of the receiving scope. It
 * returns at once, and the animations are cancelled with that scope.
 */
package app.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.offsetAndAlphaAnimation(
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>
) {
    launch { offsetX.animateOffsetX() }
    launch { alpha.animateAlpha() }
}
