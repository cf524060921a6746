/*
 * Lays out a button's contents as a 16 dp icon beside its label, spaced 6 dp apart. The icon's
 * scale comes from an animated state owned by the caller, and label changes animate with the
 * vertical slide transform.
 */
package app.prompt

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.PromptButtonContent(
    iconRes: Int,
    iconScale: State<Float>,
    text: String,
    tint: Color,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label also serves as the icon's content description.
        Icon(
            painterResource(iconRes),
            text,
            Modifier
                .size(16.dp)
                .graphicsLayer {
                    // Reading the state inside the graphicsLayer block updates the scale at the
                    // layer stage without recomposing this function.
                    scaleX = iconScale.value
                    scaleY = iconScale.value
                },
            tint,
        )
        // Keyed on the text itself, so only a changed string triggers a transition; an equal
        // string keeps the current content.
        AnimatedContent(
            targetState = text,
            transitionSpec = { verticalSlideTransform() },
            label = "text_animation",
        ) { targetText ->
            AnimatedTextContent(targetText, tint)
        }
    }
}
