/*
 * Sets the hue from the position field c of the O1.c result, then passes its field a and a
 * DragUpdateLambda to O_2.g.
 */
package app.checkerboard

import E.O1
import E.O_2
import O0.I_2

suspend fun progressFlowCollectSuspend(
    scope: I_2,
    hsv: HsvState,
    widthPx: Int,
    onProgress: Wb.c_2,
) {
    val down = O1.c(scope) as O0.s_2
    applyHueOffset(hsv, widthPx, onProgress, down.c)
    O_2.g(scope, down.a, DragUpdateLambda(widthPx, 1, onProgress, hsv))
    return Unit
}
