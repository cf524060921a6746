/*
 * Has the same shape as StartAllAnimations: three concurrent launches and an immediate return.
 * Each helper it calls has the same spec as its counterpart there, so the motion matches.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.StartAllAnimationsAlt(
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    iconScale: Animatable<Float, AnimationVector1D>,
) {
    launch { OffsetYRebound(offsetY) }
    launch { AlphaFadeSlow(alpha) }
    launch { IconScaleRebound(iconScale) }
}
