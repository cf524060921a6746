package app.rennebex

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R

/**
 * The write-anywhere chip beside the focused field (FocusController's chip window; ContentLambda's
 * default kind draws it as `AppHelpers.ParkedEdgeChip`). A press begins a drag, each move drags it
 * by the pointer's change, the release ends it (FocusController.endChipDrag tells a tap from a
 * drag). Parked ([collapsed]) it shrinks to a tab rounded on the inner side of [parkedEdge]; until
 * the first tap it shows the try-out hint, whose width goes to [onHintMeasured].
 */
@Composable
fun ParkedEdgeChip(
    collapsed: Boolean,
    parkedEdge: HorizontalSide,
    tryOutHint: Boolean,
    onHintMeasured: (Int) -> Unit,
    onDragEnd: () -> Unit,
    onDragStart: () -> Unit,
    onDrag: (Float, Float) -> Unit,
    onSnapLeft: () -> Unit,
    onSnapRight: () -> Unit,
) {
    val shape = when {
        !collapsed -> RoundedCornerShape(999.dp)
        parkedEdge == HorizontalSide.LEFT -> RoundedCornerShape(topEnd = 999.dp, bottomEnd = 999.dp)
        else -> RoundedCornerShape(topStart = 999.dp, bottomStart = 999.dp)
    }
    Row(
        modifier = Modifier
            .clip(shape)
            .background(WaColors.accent)
            .semantics {
                customActions = listOf(
                    CustomAccessibilityAction("left") { onSnapLeft(); true },
                    CustomAccessibilityAction("right") { onSnapRight(); true },
                )
            }
            .pointerInput(Unit) {
                awaitEachGesture {
                    awaitFirstDown()
                    onDragStart()
                    while (true) {
                        val event = awaitPointerEvent()
                        val change = event.changes.firstOrNull() ?: break
                        if (!change.pressed) break
                        val delta = change.positionChange()
                        if (delta.x != 0f || delta.y != 0f) onDrag(delta.x, delta.y)
                        change.consume()
                    }
                    onDragEnd()
                }
            }
            .padding(horizontal = if (collapsed) 6.dp else 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(R.drawable.ic_voice_glyph), stringResource(R.string.wa_voice_typing), Modifier.size(if (collapsed) 16.dp else 20.dp), Color.White)
        if (tryOutHint && !collapsed) {
            Spacer(Modifier.width(6.dp))
            Text(
                stringResource(R.string.wa_voice_tap_to_start),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.onSizeChanged { onHintMeasured(it.width) },
            )
        }
    }
}
