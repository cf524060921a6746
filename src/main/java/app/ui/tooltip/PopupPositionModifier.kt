/*
 * Turns pointer input on an anchor into a tooltip popup. The anchor's root bounds go into
 * anchorBounds, and InteractionCollector updates dismissedState (true while the tooltip should
 * show) and itemsState (the press or enter event that triggered it). alpha fades toward 1 while
 * dismissedState is true, and the Popup stays composed while alpha is above zero. The popup offset
 * is worked out from the anchor, the pointer position and popupSize, which is handed to the popup
 * content. On disposal the four job refs are cancelled and the state is reset.
 */
package app.ui.tooltip

import android.view.View
import android.view.Window
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Job

/**
 * Factory for `composed` that tracks the anchor's bounds and pointer input and, while the tooltip is
 * visible, shows its content in a [Popup] placed above or below the anchor.
 */
internal fun PopupPositionModifier(
    /**
     * The background color; [Color.Unspecified] picks a default for the light or dark theme.
     */
    offsetX: Color,

    /**
     * The content color; [Color.Unspecified] picks a default for the light or dark theme.
     */
    offsetY: Color,

    /**
     * Provides the window whose content view the popup position is measured against.
     */
    content: @Composable () -> Window,

    /**
     * Passed on to the popup content.
     */
    popupState: I.o0_2,

    /**
     * Passed on to the popup content.
     */
    positionProvider: C0.Q_2,

    /**
     * Passed on to the popup content.
     */
    animationState: I.o0_2,

    /**
     * The text passed on to the popup content.
     */
    tag: String,

    /**
     * Passed on to the popup content.
     */
    popupProperties: text.Q_2,
): @Composable Modifier.() -> Modifier = {
    val viewConfiguration = LocalViewConfiguration.current
    val scope = rememberCoroutineScope()
    val backgroundColor = if (offsetX == Color.Unspecified) {
        // An unspecified color follows MaterialTheme.colors.isLight, so the default changes with
        // the theme; any other value is used unchanged.
        if (MaterialTheme.colors.isLight) TooltipConstants.BackgroundColorLight else TooltipConstants.BackgroundColorDark
    } else {
        offsetX
    }
    val contentColor = if (offsetY == Color.Unspecified) {
        if (MaterialTheme.colors.isLight) TooltipConstants.ContentColorLight else TooltipConstants.ContentColorDark
    } else {
        offsetY
    }
    val dismissedState = remember { mutableStateOf(false) }
    val alpha = animateFloatAsState(
        if (dismissedState.value) 1f else 0f,
        TooltipConstants.FadeAnimationSpec,
    )
    val hoverState = remember { mutableStateOf(false) }
    val focusState = remember { mutableStateOf(false) }
    val anchorBounds = remember { mutableStateOf(Rect.Zero) }
    val itemsState = remember { mutableStateOf<PointerEvent?>(null) }
    val popupSize = remember { mutableStateOf(Size.Zero) }

    val popupSizeValue = popupSize.value
    val anchor = anchorBounds.value
    val pointerPosition = itemsState.value?.changes?.firstOrNull()?.position ?: Offset.Zero
    val isEnter = itemsState.value?.type == PointerEventType.Enter

    val density = LocalDensity.current
    val view = LocalView.current
    val contentView = content().findViewById<View>(android.R.id.content)
    val viewLocation = remember { intArrayOf(0, 0) }
    val contentLocation = remember { intArrayOf(0, 0) }
    val popupOffset = remember(contentView, popupSizeValue, anchor, pointerPosition, !isEnter) {
        // Runs only when a key changes: content view, popup size, anchor bounds, pointer position
        // or press-versus-hover trigger. It refills the two remembered arrays in place.
        view.getLocationOnScreen(viewLocation)
        contentView.getLocationOnScreen(contentLocation)
        with(density) {
            // Anchor position relative to the window's content view
            val left = anchor.topLeft.x + viewLocation[0] - contentLocation[0]
            // Example: anchor top 100 in root, view at screen y 50, content view at screen y 80,
            // so top = 70 in content-view coordinates.
            val top = anchor.topLeft.y + viewLocation[1] - contentLocation[1]
            // Used only in the fit checks below, where anchorCenter.y + y is the popup's centre,
            // so y is measured from the anchor's centre.
            val anchorCenter = Offset(
                (anchor.right - anchor.left) / 2f + left,
                (anchor.bottom - anchor.top) / 2f + top,
            )
            val minSize = TooltipConstants.PointerAnchorMinSize
            val above: Float
            val below: Float
            // On tall anchors the popup follows the pointer's local y. Example: height 200,
            // pointer y 150, PointerOffset 8px gives above = 42 and below = 58. Short anchors use
            // their own top and bottom edges.
            if (anchor.bottom - anchor.top >= minSize.toPx()) {
                above = pointerPosition.y - (anchor.bottom - anchor.top) / 2f - TooltipConstants.PointerOffset.toPx()
                below = TooltipConstants.PointerOffset.toPx() + pointerPosition.y - (anchor.bottom - anchor.top) / 2f
            } else {
                above = -(anchor.bottom - anchor.top) / 2f
                below = (anchor.bottom - anchor.top) / 2f
            }
            // A null trigger counts as not Enter, so it gets press spacing.
            val spacing = (if (!isEnter) TooltipConstants.PressSpacing else TooltipConstants.HoverSpacing).toPx()
            // Puts the popup's bottom edge spacing above the point. Example: height 40 (above
            // -20), spacing 8, popup 30 gives y = -43 and belowY = 43.
            var y = above - spacing - popupSizeValue.height / 2f
            val belowY = popupSizeValue.height / 2f + (below + spacing)
            // Only wide anchors follow the pointer horizontally; narrow ones keep the popup
            // centred on the anchor.
            val x = if (anchor.right - anchor.left >= minSize.toPx()) {
                pointerPosition.x - (anchor.right - anchor.left) / 2f
            } else {
                0f
            }
            // A press prefers the place above the anchor, a hover the place below it
            if (!isEnter) {
                // Flips below only when the popup's top edge would be above the content view's
                // top. Example: anchorCenter.y 30 with y -43 gives 30 - 43 - 15 = -28, so it goes
                // below.
                if (!(anchorCenter.y + y - popupSizeValue.height / 2f >= 0f)) {
                    y = belowY
                }
            } else {
                // A hover stays above unless the popup's bottom edge fits within the content
                // view's height.
                if (popupSizeValue.height / 2f + (anchorCenter.y + belowY) <= contentView.height) {
                    y = belowY
                }
            }
            // Rounded to whole pixels for the Popup offset.
            Offset(x, y)
        }
    }

    if (alpha.value > 0f) {
        // Stays composed while alpha fades out, so hiding shows a fade rather than a cut. A
        // dismiss request clears dismissedState, which starts that fade.
        Popup(
            alignment = Alignment.Center,
            offset = IntOffset(popupOffset.x.roundToInt(), popupOffset.y.roundToInt()),
            onDismissRequest = { dismissedState.value = false },
            properties = TooltipConstants.TooltipPopupProperties,
            content = TooltipPopupContent(
                popupSize,
                popupState,
                backgroundColor,
                positionProvider,
                animationState,
                alpha,
                tag,
                contentColor,
                popupProperties,
            ),
        )
    }

    val hideJob = Ref.ObjectRef<Job?>()
    val showJob = Ref.ObjectRef<Job?>()
    val enterJob = Ref.ObjectRef<Job?>()
    val exitJob = Ref.ObjectRef<Job?>()
    DisposableEffect(Unit) {
        // Cancelling every job keeps a pending delay from writing state once the anchor is gone.
        // Resetting dismissedState hides the tooltip.
        onDispose {
            hideJob.element?.cancel()
            showJob.element?.cancel()
            enterJob.element?.cancel()
            exitJob.element?.cancel()
            dismissedState.value = false
        }
    }

    Modifier
        .onGloballyPositioned { anchorBounds.value = it.boundsInRoot() }
        .pointerInput(
            Unit,
            InteractionCollector(
                enterJob,
                exitJob,
                scope,
                hideJob,
                showJob,
                hoverState,
                focusState,
                dismissedState,
                itemsState,
                viewConfiguration,
            ),
        )
}
