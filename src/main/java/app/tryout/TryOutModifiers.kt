package app.tryout

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.tips.BubbleLine
import app.tips.TryOutPulseModifier
import app.tips.drawBubbleShadow
import app.tips.tryOutAnchor

/**
 * While [enabled], rings pulse out from the element (a pill, as it has no corner radius of its own)
 * and [set] receives its bounds in the root, as [tryOutAnchor] does. Disabled, nothing is added.
 */
fun Modifier.tryOutPulse(enabled: Boolean, set: (Rect) -> Unit): Modifier = composed {
    if (enabled) {
        TryOutPulseModifier(center = null, radius = 8.dp, color = BubbleLine).invoke(Modifier.tryOutAnchor(true, set))
    } else {
        Modifier
    }
}

/** A soft outline in [color] around the element, marking the try-out step's target. */
fun Modifier.tryOutGlow(color: Color): Modifier = drawBehind {
    drawBubbleShadow(size.minDimension / 2f, 4.dp.toPx(), 3.dp.toPx(), color.copy(alpha = 0.45f))
}
