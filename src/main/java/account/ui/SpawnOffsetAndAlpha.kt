/*
 * Starts OffsetYSettle and AlphaFadeIn as two concurrent child coroutines of the receiver scope,
 * then returns at once without waiting for them.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.SpawnOffsetAndAlpha(
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
) {
    launch { OffsetYSettle(offsetY) }
    launch { AlphaFadeIn(alpha) }
}
