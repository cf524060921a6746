/*
 * Follows the hue sequence, but the c position of the O1.c result sets saturation and value, and
 * PanelDragLambda receives both dimensions.
 */
package app.checkerboard

import E.O1
import E.O_2
import O0.I_2
import gestures.PanelDragLambda

suspend fun trackFlowCollectSuspend(
    scope: I_2,
    hsv: HsvState,
    widthPx: Int,
    heightPx: Int,
    onProgress: Wb.c_2,
) {
    val down = O1.c(scope) as O0.s_2
    applySaturationValueOffset(widthPx, heightPx, down.c, onProgress, hsv)
    O_2.g(scope, down.a, PanelDragLambda(widthPx, heightPx, onProgress, hsv))
    return Unit
}
