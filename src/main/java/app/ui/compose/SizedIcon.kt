/*
 * Draws a slider thumb as a circle of `size` dp with a 2dp circular shadow, dimmed when disabled.
 * The SliderState argument is never read.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class SizedIcon(
    private val size: Float,
    private val color: Color,
    private val enabled: Boolean
) : @Composable (SliderState) -> Unit {

    @Composable
    override fun invoke(sliderState: SliderState) {
        // When disabled, the color's alpha is set to 0.38, so an opaque color becomes 38% opaque.
        Box(
            Modifier
                .size(size.dp)
                .shadow(2.dp, CircleShape)
                .background(if (!enabled) color.copy(alpha = 0.38f) else color, CircleShape)
        )
    }
}
