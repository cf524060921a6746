package app.quickactions

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.unit.Dp
import app.currency.ComputingEvaluator
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickActionTile
import java.util.WeakHashMap

/** Sizes of the quick-actions overflow grid (SmartBarComposables.SmartBar). */
object TileSizing {
    /** The smallest tile width: [factor] key rows wide, grown or shrunk with the font scale. */
    fun minTileSize(rowHeight: Dp, factor: Float, fontScale: Float): Dp = rowHeight * factor * fontScale
}

private val shownActionCounts = WeakHashMap<KeyboardManager, MutableIntState>()

private fun KeyboardManager.shownActionCountState(): MutableIntState =
    synchronized(shownActionCounts) { shownActionCounts.getOrPut(this) { mutableIntStateOf(0) } }

/** How many dynamic actions the quick-actions row shows now; the overflow panel shows the rest. */
fun KeyboardManager.smartbarActionCount(): Int = shownActionCountState().intValue

/** Set by the quick-actions row each time it lays its actions out. */
fun KeyboardManager.setSmartbarActionCount(count: Int) {
    shownActionCountState().intValue = count
}

/** The overflow grid's content: one tile per action, drawn against the active evaluator. */
fun overflowGridContent(actions: List<QuickAction>, evaluatorState: State<ComputingEvaluator>): LazyGridScope.() -> Unit = {
    items(actions) { action -> QuickActionTile(action, evaluatorState.value) }
}
