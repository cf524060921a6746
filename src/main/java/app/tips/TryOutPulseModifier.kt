/*
 * Runs a looping one-second pulse for a highlighted anchor. An infinite transition yields pulse in
 * 0..1. That value becomes the ring progress for PulseDrawBehind, drawn behind the base modifier,
 * and also a rising-then-falling value passed to ScaleLambda inside a graphicsLayer. Because pulse
 * is read during composition, invoke recomposes on every frame.
 */
package app.tips

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import app.grammar.ScaleLambda

/**
 * Builds the pulsing highlight for a try-out anchor; it must be applied inside composition
 * (`Modifier.composed { TryOutPulseModifier(center, radius, color).invoke(this) }`).
 */
class TryOutPulseModifier(
    private val center: Dp?,
    private val radius: Dp,
    private val color: Color
) {

    @Composable
    fun invoke(base: Modifier): Modifier {
        val transition = rememberInfiniteTransition("tryOutPulse")
        val pulse by transition.animateFloat(
            0f, 1f,
            infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ),
            "t"
        )
        // the ring grows during the first 70% of the cycle, the fade rises and falls around the midpoint
        val ringRadius = (pulse / 0.7f).coerceAtMost(1f)
        // Example: pulse 0.35 gives ringRadius 0.5. From pulse 0.7 on, ringRadius stays at 1,
        // where PulseDrawBehind's ring alpha is 0. Alpha is 0.5 at pulse 0.25 and at 0.75, and
        // peaks at 1 when pulse is 0.5.
        val alpha = if (pulse < 0.5f) {
            pulse / 0.5f
        } else {
            1f - (pulse - 0.5f) / 0.5f
        }
        // This is keyed on ringRadius, so a new draw object is built each frame while the ring
        // grows. Once ringRadius holds at 1, the same object is reused.
        val pulseRings = remember(center, radius, ringRadius, color) {
            PulseDrawBehind(
                center = center,
                radius = radius,
                progress = ringRadius,
                color = color
            )
        }
        val rings = base.drawBehind(pulseRings)
        val pulseLayer = remember(alpha) { ScaleLambda(2, alpha) }
        return rings.graphicsLayer { pulseLayer.invoke(this) }
    }
}
