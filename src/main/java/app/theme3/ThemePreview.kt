/*
 * Bundles five colors, a key shape, and an optional background image with its alpha.
 */
package app.theme3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

data class ThemePreview(
		val background: Color,
		val keyBackground: Color,
		val keyForeground: Color,
		val suggestionForeground: Color,
		val accent: Color,
		val keyShape: Shape,
		val backgroundImage: String?,
		val backgroundImageAlpha: Float,
)
