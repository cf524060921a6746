package app.quickactions

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.IntSize
import com.syrono.ai.keyboard.ime.smartbar.quickaction.NoopAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Key of a tile of the quick-actions editor grid: [DynamicItem] or [HiddenItem] with the action's index in its list, or
 * [StickyItem] (a saveable lazy-grid key, hence Serializable). */
interface OverlayHost : java.io.Serializable

/** Key of the quick-actions editor's sticky-action tile. */
data object StickyItem : OverlayHost

/**
 * The arrangement split for the quick-actions editor: the actions it shows ([dynamic], [hidden]) and the ones the
 * smartbar leaves out here (the same filter as the overflow panel), which go back to the end of their list on save.
 */
class QuickActionsLists(arrangement: QuickActionArrangement, hasPro: Boolean, isPreAiState: Boolean) {
    val sticky: QuickAction = arrangement.getStickyAction() ?: NoopAction
    val dynamic: List<QuickAction> = SmartBarComposables.filterVisibleActions(arrangement.getDynamicActions(), hasPro, isPreAiState)
    val hidden: List<QuickAction> = SmartBarComposables.filterVisibleActions(arrangement.getHiddenActions(), hasPro, isPreAiState)
    val omittedDynamic: List<QuickAction> = arrangement.getDynamicActions() - dynamic.toSet()
    val omittedHidden: List<QuickAction> = arrangement.getHiddenActions() - hidden.toSet()
}

/** The quick-actions editor's drag rules (its panel: smartbar.quickaction.QuickActionsEditorPanel). */
object PageContent {
    /** Ends a drag: the dragged action stays where it was last moved to in the lists. */
    @JvmStatic
    fun resetDragState(
        dynamicActions: SnapshotStateList<QuickAction>,
        hiddenActions: SnapshotStateList<QuickAction>,
        activeDragAction: MutableState<QuickAction?>,
        stickyAction: MutableState<QuickAction>,
        activeDragPosition: MutableState<Offset>,
        activeDragSize: MutableState<IntSize>,
    ) {
        activeDragAction.value = null
        activeDragPosition.value = Offset.Zero
        activeDragSize.value = IntSize.Zero
    }

    /** The arrangement to store: the edited lists, each followed by the actions the editor left out. */
    @JvmStatic
    fun buildArrangement(
        stickyAction: QuickAction,
        dynamicActions: List<QuickAction>,
        hiddenActions: List<QuickAction>,
        omittedDynamic: List<QuickAction>,
        omittedHidden: List<QuickAction>,
    ): QuickActionArrangement = QuickActionArrangement(
        stickyAction.takeUnless { it == NoopAction },
        dynamicActions + omittedDynamic,
        hiddenActions + omittedHidden,
    )

    /** How far the dragged tile is inside the top (negative) or bottom (positive) edge zone of a grid that can scroll there. */
    @JvmStatic
    fun dragScrollOffset(gridState: LazyGridState, topZone: Float, bottomZone: Float, position: MutableState<Offset>): Float {
        val y = position.value.y
        val bottom = gridState.layoutInfo.viewportSize.height - bottomZone
        return when {
            y < topZone && gridState.canScrollBackward -> y - topZone
            y > bottom && gridState.canScrollForward -> y - bottom
            else -> 0f
        }
    }
}

/**
 * One gesture on the editor grid: a long press on a tile picks its action up; moving it over another tile (or a
 * section title: the start of that section) moves the action there, in either list; lifting drops it. The sticky
 * slot holds one action ([NoopAction]: none): an action moved onto it, or from it onto a list tile, changes places
 * with the one there.
 */
class ActionPanelCollector(
    private val dynamicActions: SnapshotStateList<QuickAction>,
    private val hiddenActions: SnapshotStateList<QuickAction>,
    private val gridState: LazyGridState,
    private val stickyAction: MutableState<QuickAction>,
    private val activeDragAction: MutableState<QuickAction?>,
    private val activeDragPosition: MutableState<Offset>,
    private val activeDragSize: MutableState<IntSize>,
) : (AwaitPointerEventScope, Continuation<in Unit>) -> Any? {
    private fun itemAt(position: Offset): LazyGridItemInfo? = gridState.layoutInfo.visibleItemsInfo.firstOrNull {
        it.key is OverlayHost && position.x >= it.offset.x && position.x < it.offset.x + it.size.width &&
            position.y >= it.offset.y && position.y < it.offset.y + it.size.height
    }

    private fun listFor(key: Any): SnapshotStateList<QuickAction> = if (key is HiddenItem) hiddenActions else dynamicActions

    private fun indexOf(key: Any): Int = if (key is HiddenItem) key.index else (key as DynamicItem).index

    private fun actionAt(key: Any): QuickAction? =
        if (key == StickyItem) stickyAction.value.takeUnless { it == NoopAction } else listFor(key).getOrNull(indexOf(key))

    private val gesture: suspend AwaitPointerEventScope.() -> Unit = gesture@{
        val down = awaitFirstDown(requireUnconsumed = false)
        val start = itemAt(down.position)?.takeIf { actionAt(it.key) != null } ?: return@gesture
        val pressed = awaitLongPressOrCancellation(down.id) ?: return@gesture
        var current: Any = start.key
        activeDragAction.value = actionAt(current)
        activeDragSize.value = start.size
        activeDragPosition.value = pressed.position
        // Read before the grid's own scrolling sees the moves, and consumed, so the carried tile doesn't scroll the grid.
        while (true) {
            val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == pressed.id } ?: break
            change.consume()
            if (!change.pressed) break
            activeDragPosition.value = change.position
            val target = itemAt(change.position)?.key ?: continue
            if (target == current) continue
            if (target == StickyItem || current == StickyItem) {
                val other = if (target == StickyItem) current else target
                val list = listFor(other)
                val index = indexOf(other)
                val replaced = list.getOrNull(index) ?: continue
                val held = stickyAction.value
                stickyAction.value = replaced
                if (held == NoopAction) list.removeAt(index) else list[index] = held
                current = target
                continue
            }
            val action = listFor(current).removeAt(indexOf(current))
            val targetList = listFor(target)
            val index = indexOf(target).coerceIn(0, targetList.size)
            targetList.add(index, action)
            current = if (target is HiddenItem) HiddenItem(index) else DynamicItem(index)
        }
        activeDragAction.value = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AwaitPointerEventScope, continuation: Continuation<in Unit>): Any? =
        gesture.startCoroutineUninterceptedOrReturn(scope, continuation as Continuation<Unit>)
}
