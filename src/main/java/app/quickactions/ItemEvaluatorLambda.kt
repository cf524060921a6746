/*
 * Renders one cell of a lazy grid: it takes items[index] and draws ModelStatus with the
 * evaluator's current value, and skips that work when Compose reports that neither the scope nor
 * the index has changed.
 */
package app.quickactions

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.flow.KeyboardEvaluator

class ItemEvaluatorLambda(
    private val items: List<QuickAction>,
    evaluator: MutableState<KeyboardEvaluator>,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    /**
     * Held as read-only State, so reading value during composition makes the cell recompose when
     * the evaluator changes.
     */
    private val evaluator: State<KeyboardEvaluator> = evaluator

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags: bits 1-2 track the scope, bits 4-5 track the index.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The test is false only when bits 1, 4 and 7 are set and bit 0 is clear, e.g. dirty 146;
        // a changed scope (4) or index (32) clears bit 1 or 4 and makes it true.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val item = items[index]
            composer.startReplaceGroup(378537574)
            ModelStatus(item, evaluator.value, null, MicServiceCompanion.INTERACTIVE_TILE, false, null, composer, 3072, 52)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
