/*
 * Builds a shimmer brush: a three-stop linear gradient whose end point slides diagonally back and
 * forth forever. Because the animated value is read while the brush is being built, the composable
 * recomposes on each frame and the caller gets a new brush each time.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun shimmerBrush(baseColor: Color, highlightColor: Color): Brush {
    // The translucent highlight sits between two stronger copies of the base colour, so a lighter
    // band sits between two darker ends.
    val gradientColors = listOf(
        baseColor.copy(alpha = 0.6f),
        highlightColor.copy(alpha = 0.2f),
        baseColor.copy(alpha = 0.6f)
    )

    // The value climbs from 0 to 1300 over 1300 ms and then runs back down, because the repeat
    // mode is Reverse.
    val translateAnimation = rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 1300f,
        animationSpec = infiniteRepeatable(
            animation = tween(1300), repeatMode = RepeatMode.Reverse
        )
    )

    // With the start fixed at the origin and the end at (v, v), the middle stop lies at half of
    // the end point. At v = 650, for example, the highlight is centred near (325, 325).
    return Brush.linearGradient(
        colors = gradientColors,
        start = Offset.Zero,
        end = Offset(x = translateAnimation.value, y = translateAnimation.value)
    )
}
