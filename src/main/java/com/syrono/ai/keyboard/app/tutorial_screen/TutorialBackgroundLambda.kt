/*
 * Draws a plain white rectangle that fills all the space its parent offers, as a singleton object
 * invoked like a function from an animated-visibility scope.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

object TutorialBackgroundLambda {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // fillMaxSize comes before background, so the white covers the full area.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = Color.White, shape = RectangleShape)
        )
    }
}
