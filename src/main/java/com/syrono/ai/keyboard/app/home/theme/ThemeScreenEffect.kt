/*
 * Starts the theme screen: logs a screen-view event, runs the slide-in and fade-in animations at
 * the same time, loads themes grouped by category into shared state on the IO dispatcher, and
 * initializes the theme database if there is none yet.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.themeScreenEffect(
    scope: CoroutineScope,
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    imageThemes: MutableState<Map<String?, List<ThemeImage>>>,
    themeManager: Lazy<ThemeManager>,
) {
    with(Analytics.analyticsProvider) {
        Analytics.track("view_theme_screen", null)
    }

    // Both animations are launched as children of the receiver scope, so this function returns
    // without waiting for them to finish.
    launch {
        offsetX.animateTo(0f, spring(dampingRatio = 1f, stiffness = 50f))
    }

    launch {
        alpha.animateTo(1f, tween(600, 0))
    }

    // Loading runs in the screen's scope, not in this effect's scope. The manager is made here, on
    // the main thread, as its start observes LiveData.
    val manager = themeManager.value
    scope.launch(Dispatchers.IO) {
        imageThemes.value = manager.getImageThemesByCategory()
    }

    // Initializes only when no database exists yet, and themeManager.value here is the same lazily
    // created instance used for the load.
    if (themeManager.value.database == null) {
        themeManager.value.initializeDB()
    }
}
