/*
 * Adapts one two-argument block to the call shape picked by mode. The modes cover reversing a chip
 * action's arguments, handling a pointer drag, wrapping the block with a composer, or running a
 * composable body only when the composer's skip check allows it.
 */
package app.currency2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.pointers.LanguageTagCompanion
import ui.ComposableLambdas

class DispatchLambda(
    private val mode: Int,
    private val block: (Any?, Any?) -> Any?,
) : (Any?, Any?) -> Any?  {

    // Always the mode-2 body; the index is ignored.
    constructor(block: (Any?, Any?) -> Any?, i: Int) : this(2, block)

    override fun invoke(p1:Any?, p2:Any?):Any?  {
        return when (mode) {
            0 -> {
                p1 as ChipAction
                p2 as LanguageTagCompanion
                // The block receives the companion first, then the action.
                block(p2, p1)
            }

            1 -> {
                p1 as PointerInputChange
                p2 as Offset
                // The change is marked consumed before the block receives the offset as separate x
                // and y values.
                p1.consume()
                block(p2.x, p2.y)
                Unit
            }

            2 -> {
                p1 as Composer
                ComposableLambdas.Wrapper(block, p1, updateChangedFlags(7))
                Unit
            }

            3 -> {
                p1 as Composer; p2 as Int
                // Example: p2 = 2 gives (2 and 3) == 2, so the parameters count as unchanged. With
                // bit 0 clear, the composer may skip to the group end. For p2 = 3, the block runs
                // with 0 as its flags.
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) block(p1, 0) else p1.skipToGroupEnd()
                Unit
            }

            else -> {
                p1 as Composer; p2 as Int
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) block(p1, 0) else p1.skipToGroupEnd()
                Unit
            }
        }
    }
}
