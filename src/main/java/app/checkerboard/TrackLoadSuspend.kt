/*
 * Casts the scope to L_2 and runs trackFlowCollectSuspend inside M0, forwarding both panel
 * dimensions.
 */
package app.checkerboard

import O0.L_2

suspend fun trackLoadSuspend(
    scope: O0.v_2,
    hsv: HsvState,
    widthPx: Int,
    heightPx: Int,
    onProgress: Wb.c_2,
) {
    (scope as L_2).M0 { trackFlowCollectSuspend(this, hsv, widthPx, heightPx, onProgress) }
    return Unit
}
