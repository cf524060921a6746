/*
 * Draws one fixed piece of Compose UI per call, fixed by the integer given at construction: an add
 * icon, a 120dp spacer, a centred hint text or a small diamond icon. The scope argument is never
 * read, so callers may pass anything.
 */
package app.prompt

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.editor.compose.ResourceStrings
import app.events.ComposeRuntime
import app.theme.AppColors
import app.backup.DrawableIds
import app.theme.StringResources as ThemeStrings

// Shared composable bodies for several call sites; kind selects which one is drawn.
class ComposeContentLambda(private val kind: Int) {
    @Composable
    operator fun invoke(scope: Any) {
        // The composer is read once and handed to the painter and string loaders, which take it as
        // an explicit parameter.
        val composer = currentComposer
        when (kind) {
            0 -> {
                // Kinds 0 and 3 draw the same 24dp add icon.
                val bitmapPainter = ComposeRuntime.loadPainter(DrawableIds.ic_add, 0, composer)
                Icon(bitmapPainter, "", Modifier.size(24.dp))
            }
            1 -> Spacer(Modifier.height(120.dp))
            2 -> {
                // The hint string takes no format arguments, so an empty array is passed.
                val message =
                    ResourceStrings.format(ThemeStrings.no_assistance_added_you_can_add_your_own_custom_assistance_by_providing_instructions_to_the_assistant,
                        arrayOf<Any>(), composer)
                val typography = MaterialTheme.typography
                // Black at 60% alpha makes the hint lighter than normal text.
                val color = AppColors.getBlack().copy(alpha = 0.6f)
                Text(message,
                    Modifier.padding(bottom = 8.dp),
                    color,
                    textAlign = TextAlign.Center,
                    style = typography.bodyLarge)
            }
            3 -> {
                val bitmapPainter = ComposeRuntime.loadPainter(DrawableIds.ic_add, 0, composer)
                Icon(bitmapPainter, "", Modifier.size(24.dp))
            }
            else -> {
                val diamondPainter = ComposeRuntime.loadPainter(DrawableIds.ic_diamond, 0, composer)
                Icon(diamondPainter, null, Modifier.size(14.dp))
            }
        }
    }
}
