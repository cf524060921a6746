package com.syrono.ai.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.currency.isPhoneOrNumeric
import app.quickactions.DragGestureDisposable
import app.quickactions.DragGestureHandler
import app.quickactions.DragOffsetSupplier
import app.quickactions.DynamicItem
import app.quickactions.HiddenItem
import app.quickactions.QuickActionsLists
import app.quickactions.SmartBarComposables
import app.quickactions.StickyItem
import app.quickactions.TileSizing
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.smartbar.CandidatesRowLambda4
import com.syrono.ai.keyboard.ime.text.stickyActionSubheader
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt

/**
 * The quick-actions editor, shown over the keys while the actions-editor flag is set (the overflow panel's customize
 * button sets it): the sticky action, the row's actions and the hidden ones as tiles; a long press picks a tile up
 * and dragging moves it ([DragGestureHandler]). Leaving it stores the new arrangement ([DragGestureDisposable]).
 */
@Composable
fun QuickActionsEditorPanel(modifier: Modifier = Modifier) {
    val prefs = florisPreferenceModel()
    val keyboardManager = LocalContext.current.keyboardManager()
    val evaluator by keyboardManager.value.activeEvaluator.collectAsState()
    val hasPro = SmartBarComposables.isSmartbarVisible()
    val lists = remember {
        QuickActionsLists(prefs.getValue(null, null).smartbar.actionArrangement.get(), hasPro, isPhoneOrNumeric(evaluator.state.keyboardMode))
    }
    val dynamicActions = remember { lists.dynamic.toMutableStateList() }
    val hiddenActions = remember { lists.hidden.toMutableStateList() }
    val stickyAction = remember { mutableStateOf(lists.sticky) }
    val activeDragAction = remember { mutableStateOf<QuickAction?>(null) }
    val activeDragPosition = remember { mutableStateOf(Offset.Zero) }
    val activeDragSize = remember { mutableStateOf(IntSize.Zero) }
    val gridState = rememberLazyGridState()
    DisposableEffect(Unit) {
        DragGestureDisposable(dynamicActions, hiddenActions, lists, activeDragAction, stickyAction, activeDragPosition, activeDragSize, prefs, keyboardManager)
    }
    val edge = with(LocalDensity.current) { SyroNoImeSizing.smartbarHeight.toPx() }
    val scrollDirection = remember(gridState, edge) { DragOffsetSupplier(gridState, edge, edge, activeDragPosition) }
    val dragging = activeDragAction.value != null
    // While a tile is carried into the top or bottom edge, the grid scrolls that way a little each frame.
    LaunchedEffect(dragging) {
        if (dragging) snapshotFlow { scrollDirection.invoke() as Float }.collectLatest { direction ->
            while (direction != 0f) {
                gridState.scrollBy(direction * edge / 8)
                withFrameNanos { }
            }
        }
    }
    val editorStyle = SyroNoImeTheme.style.get("smartbar-actions-editor")
    val headerStyle = SyroNoImeTheme.style.get("smartbar-actions-editor-header")
    val subheaderStyle = SyroNoImeTheme.style.get("smartbar-actions-editor-subheader")
    val minTileSize = TileSizing.minTileSize(SyroNoImeSizing.keyboardRowBaseHeight, 2.2f, LocalDensity.current.fontScale)
    Column(modifier.fillMaxWidth().height(SyroNoImeSizing.keyboardUiHeight()).snyggBackground(editorStyle)) {
        Row(Modifier.fillMaxWidth().snyggBackground(headerStyle), verticalAlignment = Alignment.CenterVertically) {
            IconButton(CandidatesRowLambda4(keyboardManager, 11)) {
                Icon(Icons.Default.Close, stringRes(R.string.cd_close), tint = headerStyle.foreground.solidColor())
            }
            Text(stringRes(R.string.quick_actions_editor__header), color = headerStyle.foreground.solidColor())
        }
        Box(Modifier.weight(1f)) {
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minTileSize),
                modifier = Modifier.fillMaxWidth().pointerInput(
                    Unit,
                    @Suppress("UNCHECKED_CAST")
                    (DragGestureHandler(dynamicActions, hiddenActions, gridState, stickyAction, activeDragAction, activeDragPosition, activeDragSize)
                        as suspend PointerInputScope.() -> Unit),
                ),
                state = gridState,
            ) {
                item(span = { GridItemSpan(maxLineSpan) }, content = stickyActionSubheader(subheaderStyle, stickyAction))
                item(key = StickyItem) { QuickActionTile(stickyAction.value, evaluator, false) }
                item(key = DynamicItem(-1), span = { GridItemSpan(maxLineSpan) }) {
                    Subheader(stringRes(R.string.quick_actions_editor__subheader_dynamic_actions), subheaderStyle)
                }
                items(dynamicActions.size, key = { DynamicItem(it) }) {
                    Box(Modifier.alpha(if (dynamicActions[it] === activeDragAction.value) 0.3f else 1f)) { QuickActionTile(dynamicActions[it], evaluator, false) }
                }
                item(key = HiddenItem(-1), span = { GridItemSpan(maxLineSpan) }) {
                    Subheader(stringRes(R.string.quick_actions_editor__subheader_hidden_actions), subheaderStyle)
                }
                items(hiddenActions.size, key = { HiddenItem(it) }) {
                    Box(Modifier.alpha(if (hiddenActions[it] === activeDragAction.value) 0.3f else 1f)) { QuickActionTile(hiddenActions[it], evaluator, false) }
                }
            }
            // The carried tile follows the finger.
            activeDragAction.value?.let { action ->
                val size = activeDragSize.value
                val position = activeDragPosition.value
                Box(Modifier.offset { IntOffset((position.x - size.width / 2).roundToInt(), (position.y - size.height / 2).roundToInt()) }
                    .size(with(LocalDensity.current) { size.width.toDp() }, with(LocalDensity.current) { size.height.toDp() })) {
                    QuickActionTile(action, evaluator, false)
                }
            }
        }
    }
}
