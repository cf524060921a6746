/*
 * Exposes a composable lambda that draws the tutorial background inside an animated-visibility
 * scope.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

val `tutorialBackgroundLambda`: @Composable AnimatedVisibilityScope.() -> Unit = {
    TutorialBackgroundLambda(this)
}
