package com.syrono.ai.keyboard.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Lets a screen name the part of it now showing (a sheet, a dialog, a tab); MainActivity reports
 * the current screen again whenever [state] changes.
 */
class UiController {
    var state by mutableStateOf<String?>(null)
}

val LocalUiController = staticCompositionLocalOf<UiController> { error("LocalUiController not provided") }

@Composable
fun rememberUiController(): UiController = remember { UiController() }
