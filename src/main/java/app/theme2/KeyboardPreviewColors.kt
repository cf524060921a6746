/*
 * Holds the colours and key shape a keyboard preview is drawn with; unless another shape is
 * passed, keys get corners rounded by 8 percent of their size.
 */
package app.theme2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

data class KeyboardPreviewColors(
    val background: Color,
    val keyBackground: Color,
    val keyForeground: Color,
    val suggestionForeground: Color,
    val accent: Color,
    val keyShape: Shape = RoundedCornerShape(8),
)
