/*
 * Lays out a toggle button's label as a small tinted icon next to text. The icon's Y-axis rotation
 * follows a shared State, and the text cross-fades and scales whenever the string changes. The
 * rotation is read inside graphicsLayer, so a change in its value redraws the icon without
 * recomposing the row. Each animated text state is drawn by ModernToggleButtonTextContent in the
 * same color as the icon.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class ModernToggleButtonContent(
    private val iconRes: Int, private val iconRotation: State<Float>, private val buttonText: String,
    private val buttonColor: Color
) {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // buttonText also serves as the icon's content description for accessibility.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = buttonText,
                modifier = Modifier.size(16.dp).graphicsLayer {
                    // The value is in degrees about the vertical axis, so 180 shows the icon
                    // mirrored.
                    rotationY = iconRotation.value
                },
                tint = buttonColor
            )

            // Incoming text fades in while growing from 90% scale, and outgoing text fades out
            // while shrinking to 90%. Both run together over 200 ms.
            val textAnimationSpec: AnimatedContentTransitionScope<String>.() -> ContentTransform =
                {
                    fadeIn(
                        animationSpec = tween(
                            durationMillis = 200
                        )
                    ) + scaleIn(
                        initialScale = 0.9f,
                        animationSpec = tween(
                            durationMillis = 200
                        )
                    ) togetherWith fadeOut(
                        animationSpec = tween(
                            durationMillis = 200
                        )
                    ) + scaleOut(
                        targetScale = 0.9f,
                        animationSpec = tween(
                            durationMillis = 200
                        )
                    )
                }

            // A transition runs only when buttonText differs from the previous target. The label
            // names this animation for tooling.
            AnimatedContent(
                targetState = buttonText,
                transitionSpec = textAnimationSpec,
                label = "text_animation",
                content = { text ->
                    ModernToggleButtonTextContent(buttonColor)(this, text)
                }
            )
        }
    }
}
