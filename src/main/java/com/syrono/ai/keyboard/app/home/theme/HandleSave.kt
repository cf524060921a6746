package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import app.theme2.PhotoAverageLoader
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheet
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetJsonConfig
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

internal suspend fun handleSave(
    context: Context, stylesheet: SnyggStylesheet, localImage: MutableState<String?>,
    themeManagerDelegate: Lazy<ThemeManager>, themeNameState: MutableState<String>,
    imageAlphaState: MutableState<Float>, isAdvancedExpandedState: MutableState<Boolean>,
    inAppRatingManagerDelegate: Lazy<InAppRatingManager>,
    navController: NavHostController
) {
    val themeManager = themeManagerDelegate.value
    val themeName = themeNameState.value
    val currentLocalImage = localImage.value
    val currentImageAlpha = imageAlphaState.value
    // With a picture, the theme's colours follow the photo's average colour.
    val photoAverage = mutableStateOf<Pair<String, Color>?>(null)
    coroutineScope { PhotoAverageLoader(localImage, photoAverage)(this) }
    val styled = photoAverage.value?.let { applyPhotoInks(stylesheet, it.second) } ?: stylesheet

    // The same prefixed name keys the JSON file, the image and the active theme, so "Ocean"
    // becomes "custom_theme_Ocean.json".
    val finalThemeName = "custom_theme_${themeName}"
    val filePath = File(context.filesDir, "themes/saved").resolve("${finalThemeName}.json")
    // writeText fails if themes/saved does not exist yet.
    filePath.parentFile?.mkdirs()
    filePath.writeText(SnyggStylesheetJsonConfig.encodeToString(styled))
    if (currentLocalImage != null) {
        // Stores the background image asynchronously in the theme manager's scope
        themeManager.setImageForTheme(finalThemeName, currentLocalImage, currentImageAlpha)
    }
    // Set this as the active theme
    themeManager.prefs.theme.selectedTheme.set(finalThemeName, true)
    val isAdvanced = isAdvancedExpandedState.value; val ratingManager = inAppRatingManagerDelegate.value
    // Saving with the advanced section expanded scores 20 instead of 5.
    if (isAdvanced) ratingManager.updateScore(20, true)
    else ratingManager.updateScore(5, false)
    // Navigation has to run on the main thread, while the file write above blocks the calling
    // dispatcher.
    withContext(Dispatchers.Main) { navigateAfterSave(navController) }
}

/**
 * The inks follow the photo: the keyboard's background variable takes its average colour, the key
 * surfaces lean from it toward the ink, and the ink (text on both) is black on a light photo, white
 * on a dark one.
 */
private fun applyPhotoInks(stylesheet: SnyggStylesheet, average: Color): SnyggStylesheet {
    val ink = if (average.luminance() > 0.5f) Color.Black else Color.White
    return stylesheet.edit().apply {
        defines {
            define("background", SnyggSolidColorValue(average))
            define("surface", SnyggSolidColorValue(lerp(average, ink, 0.15f)))
            define("surfaceVariant", SnyggSolidColorValue(lerp(average, ink, 0.3f)))
            define("onBackground", SnyggSolidColorValue(ink))
            define("onSurface", SnyggSolidColorValue(ink))
        }
    }.build()
}

/**
 * Back to the theme screen, where the saved theme is now the selected one. The editor screens
 * above it are popped; without a theme screen below, only the editor is.
 */
private fun navigateAfterSave(navController: NavHostController) {
    if (!navController.popBackStack("settings/theme", inclusive = false)) {
        navController.popBackStack()
    }
}
