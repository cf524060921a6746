package app.quickactions

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * CaretAnchoredPositioner positions a popup above its anchor while keeping it horizontally
 * within the window margins. Also exposes caretX, the anchor's center within the popup (in px).
 */
class CaretAnchoredPositioner(
    private val marginPx: Int,
    private val gapPx: Int,
    private val caretX: MutableIntState
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // When the popup plus both margins is wider than the window, maxX falls back to marginPx.
        // Without this, the coerceIn range would be empty and would throw.
        val maxX = (windowSize.width - popupContentSize.width - marginPx).let { if (it < marginPx) marginPx else it }
        // For example, an anchor centered at 200 with a 120 px popup gives desiredX = 140.
        val desiredX = anchorBounds.center.x - popupContentSize.width / 2
        // If x is clamped to 16 with the anchor center at 40, caretX becomes 24, so the caret
        // still points at the anchor.
        val x = desiredX.coerceIn(marginPx, maxX)
        // y is not clamped and goes negative when the anchor is near the top.
        val y = anchorBounds.top - popupContentSize.height - gapPx
        // caret position within the popup
        caretX.intValue = (anchorBounds.center.x - x)
        return IntOffset(x, y)
    }
}
