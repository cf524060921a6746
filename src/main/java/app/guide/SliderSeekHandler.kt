/*
 * Handles one press on a slider. It reads the x coordinate of the value from O1.c and maps it
 * through TextCase.valueForPosition with the radius and direction. The result goes to
 * currentOnSeekTo. It then reads further events from I_2.c and reports a new value for each
 * qualifying change, until no matching change is found or change.d is false. It always finishes
 * with currentOnSeekFinished.
 */
package app.guide

import B0.b_2
import E.O1
import O0.I_2
import O0.PointerInputScope
import O0.r_2
import j0.State

internal suspend fun sliderSeekHandler(
    pointerScope: I_2,
    pointerInput: PointerInputScope,
    thumbRadius: Float,
    isRtl: Boolean,
    currentOnSeekTo: State<(Float) -> Unit>,
    currentOnSeekFinished: State<() -> Unit>
) {
    val down = O1.c(pointerScope)
    down.a()
    // The upper 32 bits of the packed position hold the x coordinate.
    val seekValue = TextCase.valueForPosition(
        pointerInput,
        thumbRadius,
        isRtl,
        Float.fromBits(((down.c shr 32) and 4294967295L).toInt())
    )
    currentOnSeekTo.value(seekValue)

    var event = I_2.c(pointerScope)
    while (true) {
        // Only a change that r_2.e matches against down.a is used, and no match ends the loop.
        val change = event.a.firstOrNull { r_2.e(it.a, down.a) }
        if (change == null) {
            break
        }
        if (change.d) {
            // When b_2.b finds r_2.i of the change equal to 0L, no value is sent, but the loop
            // still reads the next event.
            if (!b_2.b(r_2.i(change, false), 0L)) {
                change.a()
                val movedSeekValue = TextCase.valueForPosition(
                    pointerInput,
                    thumbRadius,
                    isRtl,
                    Float.fromBits(((change.c shr 32) and 4294967295L).toInt())
                )
                currentOnSeekTo.value(movedSeekValue)
            }
            event = I_2.c(pointerScope)
        } else {
            change.a()
            break
        }
    }
    // Reached however the loop ends, after the last value has been sent.
    currentOnSeekFinished.value()
}
