/*
 * Shows a speech hint as an animated callout: while visible is true, AnimatedVisibility shows a
 * column that stacks a small triangular pointer above a text bubble. Both parts share one fill
 * colour and one border colour, so they read as a single shape. The caller aims the pointer with
 * pointerEndOffset, measured from the end edge.
 */
package app.voice

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R

/** End-aligned speech-hint callout: a small pointer above a rounded, bordered bubble with the hint text. */
@Composable
fun VoiceHintCallout(visible: Boolean, textColor: Color, pointerEndOffset: Dp, backgroundColor: Color) {
    AnimatedVisibility(visible = visible) {
        // The Int overload takes a percentage, so each corner radius is 10% of the bubble's
        // shorter side.
        val shape = RoundedCornerShape(10)
        // The pointer outline and the bubble border both use the text colour at 45% opacity, which
        // keeps them matched.
        val borderColor = textColor.copy(alpha = 0.45f)
        // End alignment makes the pointer's end padding count from the bubble's end edge; for
        // example, a 20dp offset gives 14dp of padding, and any offset under 6dp clamps to 0.
        Column(horizontalAlignment = Alignment.End) {
            // The 12dp-wide pointer is centred on pointerEndOffset, measured from the end edge.
            Canvas(
                modifier = Modifier
                    .padding(end = (pointerEndOffset - 6.dp).coerceAtLeast(0.dp))
                    .size(width = 12.dp, height = 6.dp)
            ) {
                val pointer = Path().apply {
                    // The apex sits at the top centre and the base runs along the bottom edge, so
                    // the triangle points up, away from the bubble.
                    moveTo(size.width / 2f, 0f)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                    close()
                }
                // The fill is drawn before the 1dp stroke so the outline stays visible on top of
                // it.
                drawPath(pointer, backgroundColor)
                drawPath(pointer, borderColor, style = Stroke(width = 1.dp.toPx()))
            }
            // The 240dp cap makes longer hint text wrap, and clipping before the background makes
            // the fill follow the rounded shape.
            Text(
                text = stringResource(R.string.voice_language_hint_callout),
                modifier = Modifier
                    .widthIn(max = 240.dp)
                    .clip(shape)
                    .background(backgroundColor)
                    .border(1.dp, borderColor, shape)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 17.sp
            )
        }
    }
}
