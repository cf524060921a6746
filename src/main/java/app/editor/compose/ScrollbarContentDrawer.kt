/*
 * Draws the content, then draws a scrollbar thumb on top of it, using the scroll state's position.
 * The visibility and alpha states are only read here. The thumb is drawn while scrolling, while
 * the visible flag is set or while alpha is above zero, and only when the content can scroll.
 */
package app.editor.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class ScrollbarContentDrawer(
    private val scrollState: ScrollState,
    private val isVertical: Boolean,
    private val thumbSize: Dp,
    private val color: Color,
    private val visibleState: MutableState<Boolean>,
    private val alphaState: State<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(
        drawScope: ContentDrawScope
    ) {
        drawScope.drawContent()
        val scrollState = this.scrollState
        // Requiring maxValue > 0 also keeps scrollValue / maxValue from dividing by zero.
        if ((scrollState.isScrollInProgress ||
                visibleState.value ||
                (alphaState.value > .0f)) &&
            scrollState.maxValue > 0
        ) {
            val scrollValue = scrollState.value.toFloat()
            val maxValue = scrollState.maxValue.toFloat()
            // The size is the full content size, so size minus maxValue is the viewport;
            // adding the scroll value keeps the thumb inside the visible area.
            val containerSize = drawScope.size
            val barWidth: Float
            val barHeight: Float
            val x: Float
            val y: Float
            if (isVertical) {
                val track = containerSize.height - maxValue
                barWidth = with(drawScope) { thumbSize.toPx() }
                // With a content height of 1500 and maxValue 500, the track is 1000 and the thumb
                // is 666.7 tall. At scroll 250, y = 0.5 × 333.3 + 250 = 416.7, which lies inside
                // the visible range 250 to 1250.
                barHeight = (1f - maxValue / containerSize.height) * track
                // The vertical thumb sits against the right edge, and the horizontal one against
                // the bottom edge.
                x = containerSize.width - barWidth
                y = scrollValue / maxValue * (track - barHeight) + scrollState.value
            } else {
                val track = containerSize.width - maxValue
                barWidth = (1f - maxValue / containerSize.width) * track
                barHeight = with(drawScope) { thumbSize.toPx() }
                x = scrollValue / maxValue * (track - barWidth) + scrollState.value
                y = containerSize.height - barHeight
            }
            val offset = Offset(x, y)
            // Clamping turns a negative size into 0 and stops the thumb from exceeding the
            // container.
            val sizeh = Size(
                width = barWidth.coerceIn(0f, containerSize.width),
                height = barHeight.coerceIn(0f, containerSize.height)
            )
            // Alpha is applied at draw time, so animating alphaState fades the thumb.
            drawScope.drawRect(
                color = color,
                topLeft = offset,
                size = sizeh,
                alpha = alphaState.value
            )
        }
    }

}
