/*
 * Supplies the inner content of a theme choice in one of two layouts, picked by kind when invoked
 * with a Composer as its second argument. Kind 0 lays out a card: the caller's BoxScope content, a
 * check icon at the top start when selected, and a more-options button at the top end when
 * trailing holds a click lambda. Any other kind lays out a full-width row of an optional icon, a
 * label and a check when selected. The first and third arguments are ignored.
 */
package app.theme2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.icons.GreenCheck
import app.theme.AppColors

class ThemeButtonContent(
    val kind: Int,
    val content: Any?,
    val trailing: Any?,
    val selected: Boolean,
) : ComposableFunction3 {

    /**
     * content and trailing change meaning with kind: a BoxScope lambda and an optional click
     * lambda for kind 0, an optional ImageVector and a required String for the row.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            invokeContent(p2 as Composer) { CardContent(Modifier.fillMaxSize()) }
            Unit
        }
        else -> {
            invokeContent(p2 as Composer) { ButtonContent(Modifier.fillMaxWidth()) }
            Unit
        }
    }

    @Composable
    private fun CardContent(modifier: Modifier) {
        Box(modifier = modifier) {
            @Suppress("UNCHECKED_CAST")
            (content as @Composable BoxScope.() -> Unit).invoke(this)
            if (selected) {
                SelectedCheckIcon(modifier = Modifier.align(Alignment.TopStart))
            }
            // A null trailing simply omits the more-options button.
            @Suppress("UNCHECKED_CAST")
            (trailing as Function0<Unit>?)?.let { onMoreClick ->
                MoreOptionsButton(
                    onClick = onMoreClick,
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }
        }
    }

    @Composable
    private fun ButtonContent(modifier: Modifier) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            val icon = content as ImageVector?
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (selected) AppColors.Orange500 else AppColors.Grey500
                )
                // The gap exists only with an icon, so an iconless row starts directly with the
                // label.
                Spacer(Modifier.width(12.dp))
            }
            // trailing must be a String here, otherwise the cast throws; the weight lets the label
            // take all space left between the icon and the check.
            Text(
                text = trailing as String,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.x,
                style = MaterialTheme.typography.h
            )
            if (selected) {
                Spacer(Modifier.width(8.dp))
                Icon(
                    imageVector = GreenCheck,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.Orange500
                )
            }
        }
    }
}

// Runs composable content with the composer handed to the plain three-argument entry point.
@Suppress("UNCHECKED_CAST")
private fun invokeContent(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
