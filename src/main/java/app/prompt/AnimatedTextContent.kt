/*
 * Renders one label in the theme's labelMedium style with the given color; PromptButtonContent
 * uses it as its animated text.
 */
package app.prompt

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AnimatedTextContent(text: String, color: Color) {
    Text(
        text,
        Modifier,
        color,
        style = MaterialTheme.typography.labelMedium
    )
}
