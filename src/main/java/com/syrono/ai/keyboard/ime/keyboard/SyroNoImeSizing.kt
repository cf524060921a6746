package com.syrono.ai.keyboard.ime.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The height of one key row; the input view provides it from the keyboard height setting. */
val LocalKeyboardRowBaseHeight = staticCompositionLocalOf { 54.dp }

/** Sizes of the keyboard's parts, all derived from the key row height. */
object SyroNoImeSizing {
    val keyboardRowBaseHeight: Dp
        @Composable
        @ReadOnlyComposable
        get() = LocalKeyboardRowBaseHeight.current

    /** The strip above the keys (suggestions, actions, banners). */
    val smartbarHeight: Dp
        @Composable
        @ReadOnlyComposable
        get() = keyboardRowBaseHeight * 0.8f

    /** The keys: four rows. */
    @Composable
    @ReadOnlyComposable
    fun keyboardUiHeight(): Dp = keyboardRowBaseHeight * 4

    /** The whole input view: the strip and the keys. */
    @Composable
    @ReadOnlyComposable
    fun imeUiHeight(): Dp = keyboardUiHeight() + smartbarHeight
}
