/*
 * Draws a painter as a decorative Icon in a slot, with the tint and current alpha supplied through
 * composition locals rather than passed to Icon directly.
 */
package app.richmedia

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

internal class MediaSlotLambda(
    private val tint: Color,
    private val painter: Painter,
    private val modifier: Modifier
) {
    // Re-provides the current content alpha and the tint, falling back to LocalContentColor when unspecified.
    @Composable
    operator fun invoke() {
        // Read before providing, so the same alpha is passed through unchanged.
        val contentAlpha = LocalContentAlpha.current
        val finalColor = if (tint == Color.Unspecified) LocalContentColor.current else tint
        CompositionLocalProvider(
            LocalContentAlpha provides contentAlpha,
            LocalContentColor provides finalColor
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(painter = painter, contentDescription = null, modifier = modifier)
        }
    }
}
