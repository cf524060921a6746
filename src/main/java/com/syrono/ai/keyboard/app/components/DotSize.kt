/*
 * Draws pulsing circular dots in Jetpack Compose: one standalone dot, and a row of three whose
 * animations are staggered so a pulse seems to travel left to right. Each dot is a Spacer scaled
 * every frame by an infinitely repeating keyframe animation and filled with a circle.
 */
package com.syrono.ai.keyboard.app.components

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
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Diameter of each dot drawn by DotsPulsing.
 */
val dotSize: Dp = 12.dp

@Composable
fun DotPulsing(modifier: Modifier, size: Dp, color: Color) {
    val infiniteTransition = rememberInfiniteTransition()
    val scale by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // The cycle lasts 1200 ms. Scale rises from 0 to 1 by 300 ms and falls back to 0
                // by 600 ms. It then stays 0 for the rest of the cycle, so the dot is invisible
                // half the time.
                this.durationMillis = 1200
                0f at 0 with LinearEasing
                1f at 300 with LinearEasing
                0f at 600
            }
        )
    )

    Spacer(
        modifier = modifier
            .size(size)
            .scale(scale, scale)
            .background(color = color, shape = CircleShape)
    )

}

@Composable
fun DotsPulsing(size: Dp) {
    @Composable
    fun Dot(scale: Float) {
        Spacer(
            modifier = Modifier
                .size(dotSize)
                .scale(scale, scale)
                .background(color = MaterialTheme.colors.primary, shape = CircleShape)
        )
    }

    // Every call shares the 1200 ms cycle, shifted by delay. With delay 300, scale is 0 until 300,
    // peaks at 600 and returns to 0 at 900.
    @Composable
    fun animateScaleWithDelay(
        infiniteTransition: InfiniteTransition,
        delay: Int
    ) = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                this.durationMillis = 1200
                0f at delay with LinearEasing
                1f at (delay + 300) with LinearEasing
                0f at (delay + 600)
            }
        )
    )

    val infiniteTransition = rememberInfiniteTransition()
    val scale1 by animateScaleWithDelay(infiniteTransition, delay = 0)
    val scale2 by animateScaleWithDelay(infiniteTransition, delay = 300)
    // Delay 600 peaks at 900 and ends at 1200, the cycle's end, so the three peaks are 300 ms
    // apart.
    val scale3 by animateScaleWithDelay(infiniteTransition, delay = 600)

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Dot(scale1)
        Spacer(modifier = Modifier.width(2.dp))
        Dot(scale2)
        Spacer(modifier = Modifier.width(2.dp))
        Dot(scale3)
    }
}
