/*
 * Composable row with a square button and an optional hint beside it. The hint appears only when
 * expanded and not compact, on the side given by `sideAlignment`. The button's size, clip shape,
 * border width and fill come from the constructor values and two `Dp` states. Taps and the
 * accessibility click action both open the menu. Drag start, movement, end and cancel go to four
 * separate callbacks. Reading the two states here means a change to either one recomposes this
 * content.
 */
package app.rennebex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.floating.TapThisHint

class LanguageRowContent(
        val isExpanded: Boolean,
        val isCompact: Boolean,
        val sideAlignment: HorizontalSide,
        val onLanguageSelected: (String) -> Unit,
        val modifier: RoundedCornerShape,
        val selectedLanguage: String,
        val onOpenMenu: () -> Unit,
        val onPrimaryTap: () -> Unit,
        val onSecondaryTap: () -> Unit,
        val onDismiss: () -> Unit,
        val trailingContent: (PointerInputChange, Offset) -> Unit,
        val startPaddingState: State<Dp>,
        val endPaddingState: State<Dp>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {

            // With RIGHT alignment the hint is placed before the button, so it sits to the
            // button's left with a 10dp gap.
            if (isExpanded && !isCompact && sideAlignment == HorizontalSide.RIGHT) {
                TapThisHint(onTap = onLanguageSelected)
                Spacer(Modifier.width(10.dp))
            }

            // The same `startPaddingState` value sets both width and height, so the button is
            // always square. The `modifier` shape is used for both the clip and the border, so the
            // fill and the outline follow the same outline.
            Box(
                    Modifier.size(startPaddingState.value)
                            .clip(modifier)
                            .then(
                                    if (isCompact)
                                        Modifier.background(AppColors.indigo, RectangleShape)
                                    else
                                        Modifier.background(AppColors.brandGradient)
                            )
                            .border(endPaddingState.value, Color.White, modifier)
                            .semantics {
                                // The selected language is the spoken label. The icon below passes
                                // a null description, so this is the button's only label.
                                contentDescription = selectedLanguage
                                // The accessibility click mirrors a tap by calling `onOpenMenu`.
                                // Returning true reports the action as handled.
                                onClick {
                                    onOpenMenu.invoke()
                                    true
                                }
                            }
                            .pointerInput(Unit) {
                                detectTapGestures(
                                        onTap = {
                                            onOpenMenu.invoke()
                                        }
                                )
                            }
                            .pointerInput(Unit) {
                                // One drag produces `onPrimaryTap` at start, then a
                                // `trailingContent` call per movement with the pointer change and
                                // its delta offset. It ends with exactly one of `onSecondaryTap`
                                // (finished) or `onDismiss` (cancelled).
                                detectDragGestures(
                                        onDragStart = {
                                            onPrimaryTap.invoke()
                                        },
                                        onDragEnd = {
                                            onSecondaryTap.invoke()
                                        },
                                        onDragCancel = {
                                            onDismiss.invoke()
                                        },
                                        onDrag = { change, dragAmount ->
                                            trailingContent.invoke(change, dragAmount)
                                        }
                                )
                            },
                    contentAlignment = Alignment.Center
            ) {
                // The icon is a fixed 24dp, so a smaller button size clips it through the shape
                // above.
                if (!isCompact) {
                    Icon(
                            painterResource(R.drawable.ic_app_icon_monochrome),
                            null,
                            Modifier.size(24.dp),
                            tint = Color.White
                    )
                }
            }

            // With LEFT alignment the spacer and hint follow the button, and the hint is drawn
            // pointing right, toward the button.
            if (isExpanded && !isCompact && sideAlignment == HorizontalSide.LEFT) {
                Spacer(Modifier.width(10.dp))
                TapThisHint(pointRight = true, onTap = onLanguageSelected)
            }
        }
    }
}
