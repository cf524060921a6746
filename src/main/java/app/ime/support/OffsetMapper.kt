/*
 * Maps an argument using the fixed offset. Kinds 1 and 2 return column minus offset (column 7,
 * offset 2 gives 5), and every other kind requests focus at offset.
 */
package app.ime.support

import app.cells.GridCell
import app.list.VariationRunner
import kotlin.jvm.internal.Lambda

class OffsetMapper(@JvmField val offset: Int, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as Candidates).requestFocus(offset)
        1 -> (p1 as VariationRunner).column - offset
        2 -> (p1 as GridCell).column - offset
        else -> (p1 as Candidates).requestFocus(offset)
    }
}
