@file:JvmName("MainActivityKt")

package com.syrono.ai.keyboard.app

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/** The app's navigation controller, provided by MainActivity to every screen. */
val LocalNavController = staticCompositionLocalOf<NavHostController> { error("LocalNavController not initialized") }
