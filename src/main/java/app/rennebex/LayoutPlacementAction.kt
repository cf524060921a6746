/*
 * Acts as one of three callbacks, chosen by the public constructor that built it and kept in
 * layoutKind. Kinds 0 and 1 cast their argument to a Placeable.PlacementScope and place two
 * Placeables. Kind 2 casts it to a String and passes it, with the controller, size, extent and
 * callback, to FocusController.rewriteRange.
 */
package app.rennebex

import androidx.compose.ui.layout.Placeable

class LayoutPlacementAction private constructor(
    val layoutKind: Int,
    val primary: Any?,
    val secondary: Any?,
    val size: Int,
    val extent: Int
) : (Any?) -> Unit {
    /**
     * Kinds 0 and 1 differ only in argument order, so swapping arguments changes the layout.
     */
    constructor(primary: Placeable, size: Int, secondary: Placeable, extent: Int) : this(0, primary, secondary, size, extent)

    constructor(primary: Placeable, secondary: Placeable, size: Int, extent: Int) : this(1, primary, secondary, size, extent)

    constructor(primary: FocusController, size: Int, extent: Int, secondary: (String) -> Unit) : this(2, primary, secondary, size, extent)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Unit = when (layoutKind) {
        0 -> {
            val scope = p1 as Placeable.PlacementScope
            val placeable = primary as Placeable
            // Centres vertically: size 40 and height 24 give top 8.
            val top = (size - placeable.height) / 2

            with(scope) { placeable.placeRelative(0, top) }

            val secondaryPlaceable = secondary as Placeable
            // Right-aligns against extent: extent 300 and width 50 give x 250.
            val startPtr = extent - secondaryPlaceable.width
            val topPtr = (size - secondaryPlaceable.height) / 2

            with(scope) { secondaryPlaceable.placeRelative(startPtr, topPtr) }
            Unit
        }

        1 -> {
            val scope = p1 as Placeable.PlacementScope
            val widthPtr = size + extent

            with(scope) { (primary as Placeable).place(0, 0, 0.0f) }
            with(scope) { (secondary as Placeable).place(widthPtr, 0, 0.0f) }
            Unit
        }

        else -> {
            val suffix = p1 as String

            FocusController.rewriteRange(primary as FocusController, size, extent, secondary as (String) -> Unit, suffix)
            Unit
        }
    }
}
