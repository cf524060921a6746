/*
 * Draws three primary-coloured 12dp dots in a row that grow and shrink one after another, forever.
 * One infinite transition drives three float animations whose keyframes are offset by 300ms each.
 * Each float is used as the draw scale of one dot.
 */
package app.ui.compose

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp

@Composable
fun showLoadingDots(f: Float) {
    val infiniteTransition = rememberInfiniteTransition()
    // Each dot rises and falls over 600ms, starting 300ms after the dot before it. dot1 peaks at
    // 300ms, dot2 at 600ms and dot3 at 900ms. Each dot rests at zero for the rest of the 1200ms
    // cycle before the cycle repeats.
    val dot1 by dotAnimation(infiniteTransition, 0)
    val dot2 by dotAnimation(infiniteTransition, 300)
    val dot3 by dotAnimation(infiniteTransition, 600)

    Row(
        modifier =
            Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        drawDot(dot1)
        Spacer(modifier = Modifier.width(2.dp))
        drawDot(dot2)
        Spacer(modifier = Modifier.width(2.dp))
        drawDot(dot3)
    }
}

@Composable
fun drawDot(dotScale: Float) {
    // Scaling changes only the drawing, so every dot keeps its full 12dp slot and the row never
    // shifts as dots grow. At scale 0 a dot is invisible.
    Spacer(
        modifier =
            Modifier
                .size(dotSize.dp)
                .scale(scaleX = dotScale, scaleY = dotScale)
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = CircleShape,
                ),
    )
}

@Composable
fun dotAnimation(
    infiniteTransition: InfiniteTransition,
    i: Int,
) = infiniteTransition.animateFloat(
    initialValue = 0f,
    targetValue = 0f,
    animationSpec =
        infiniteRepeatable(
            animation =
                keyframes {
                    // The cycle is 4 × 300 = 1200ms, which reaches the last dot's final keyframe
                    // at 2 × 300 + 600 = 1200.
                    durationMillis = 3 * delayUnit + delayUnit
                    0f at i using LinearEasing
                    1f at i + delayUnit using LinearEasing
                    0f at 2 * delayUnit + i
                },
        ),
)

private val delayUnit = 300
private val dotSize = 12f
