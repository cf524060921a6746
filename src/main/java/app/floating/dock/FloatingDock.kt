package app.floating.dock

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.keyboard.textkey.TextKeyDefaults
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.keyboardManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlin.math.roundToInt

/** The preferences the dock's actions read: the floating keyboard's scale and its on/off switch. */
fun getPrefs(model: CachedPreferenceModel<AppPrefs>): AppPrefs = model.getValue(null, null)

/** The dock's left edge: an unset (negative) [offset] centres the dock; any offset stays inside the container. */
fun resolveOffset(offset: MutableState<Int>, containerWidth: MutableState<Int>, dockWidth: MutableState<Int>): Int {
    val max = (containerWidth.value - dockWidth.value).coerceAtLeast(0)
    return (if (offset.value < 0) max / 2 else offset.value).coerceIn(0, max)
}

/**
 * The floating keyboard: [content] in a box as wide as the floating scale says, which a drag on its handle
 * moves (a drag below the bottom edge docks the keyboard again), a drag on a corner resizes, and a tap on the
 * handle shows the corners for a while. [onBoundsChanged] gets the box's bounds, and null when the dock goes.
 */
@Composable
fun floatingDock(onBoundsChanged: (Rect?) -> Unit, content: @Composable () -> Unit) {
    val prefsModel = remember { florisPreferenceModel() }
    val prefs = getPrefs(prefsModel)
    val scale = prefs.keyboard.floatingScale.observeAsState()
    val feedback = LocalContext.current.keyboardManager().value.inputFeedbackController
    val containerWidth = remember { mutableStateOf(0) }
    val containerHeight = remember { mutableStateOf(0) }
    val dockWidth = remember { mutableStateOf(0) }
    val dockHeight = remember { mutableStateOf(0) }
    // The dock's left edge and its distance from the bottom, in pixels; negative is unset.
    val x = remember { mutableStateOf(-1) }
    val y = remember { mutableStateOf(-1) }
    val maxY = remember { mutableStateOf(0) }
    val resizing = remember { mutableStateOf(false) }
    val resizeStart = remember { mutableStateOf(Resize(100, 0, 0)) }
    val startHeight = remember { mutableStateOf(0) }
    val hintEpoch = remember { mutableStateOf(0) }
    val hintsVisible = remember { mutableStateOf(false) }
    LaunchedEffect(hintEpoch.value) { HintsVisibilityTimer(hintsVisible) }
    DisposableEffect(Unit) { DisposeAction(onBoundsChanged) }
    maxY.value = (containerHeight.value - dockHeight.value).coerceAtLeast(0)
    val position = { Position(resolveOffset(x, containerWidth, dockWidth), (if (y.value < 0) maxY.value / 2 else y.value).coerceIn(0, maxY.value)) }
    Box(Modifier.fillMaxSize().onSizeChanged { containerWidth.value = it.width; containerHeight.value = it.height }) {
        @Suppress("UNCHECKED_CAST")
        Column(
            Modifier.align(Alignment.BottomStart)
                .offset { position().let { IntOffset(it.x, -it.y) } }
                .fillMaxWidth(scale.value / 100f)
                .onSizeChanged { dockWidth.value = it.width; dockHeight.value = it.height }
                .onGloballyPositioned(CallbackLambda(1, onBoundsChanged as (Any?) -> Any?) as (LayoutCoordinates) -> Unit)
                .testTag("floating_dock"),
        ) {
            Box(
                Modifier.fillMaxWidth().height(20.dp).testTag("floating_dock_handle")
                    .pointerInput(Unit, HintEpochPointerHandler(feedback, hintEpoch) as suspend PointerInputScope.() -> Unit)
                    .pointerInput(Unit) {
                        var start = Position(0, 0)
                        var total = Offset.Zero
                        detectDragGestures(
                            onDragStart = { start = position(); total = Offset.Zero },
                            onDragEnd = {
                                if (start.y - total.y.roundToInt() < 0) {
                                    feedback.keyPress(TextKeyDefaults.defaultKeyData())
                                    prefs.keyboard.floatingKeyboardEnabled.set(false)
                                }
                            },
                        ) { change, amount ->
                            change.consume()
                            total += amount
                            x.value = (start.x + total.x.roundToInt()).coerceAtLeast(0)
                            y.value = (start.y - total.y.roundToInt()).coerceAtLeast(0)
                        }
                    },
            ) {
                Box(Modifier.align(Alignment.Center).size(36.dp, 4.dp).background(Color.Gray, RoundedCornerShape(2.dp)))
            }
            Box {
                content()
                if (hintsVisible.value || resizing.value) {
                    for ((alignment, fromLeft, fromTop) in listOf(Triple(Alignment.TopStart, false, false), Triple(Alignment.TopEnd, true, false), Triple(Alignment.BottomStart, false, true), Triple(Alignment.BottomEnd, true, true))) {
                        Box(
                            Modifier.align(alignment).size(24.dp).background(Color.Gray.copy(alpha = 0.5f), RoundedCornerShape(12.dp)).testTag("floating_dock_corner")
                                .pointerInput(fromLeft, fromTop) {
                                    var total = Offset.Zero
                                    detectDragGestures(
                                        onDragStart = {
                                            total = Offset.Zero
                                            ResizeUpdateAction(true, x, dockHeight, resizing, containerWidth, dockWidth, prefsModel, y, maxY, maxY.value / 2, resizeStart, startHeight).invoke()
                                        },
                                        onDragEnd = { CancelAction(2, resizing, hintEpoch).invoke() },
                                        onDragCancel = { CancelAction(2, resizing, hintEpoch).invoke() },
                                    ) { change, amount ->
                                        change.consume()
                                        total += amount
                                        ResizeDragHandler(fromLeft, fromTop, containerWidth, x, y, resizeStart, startHeight, prefsModel)
                                            .invoke((total.x.toRawBits().toLong() shl 32) or (total.y.toRawBits().toLong() and 0xffffffffL))
                                    }
                                },
                        )
                    }
                }
            }
        }
    }
}
