/*
 * Casts the scope to L_2 and runs progressFlowCollectSuspend inside its M0 block.
 */
package app.checkerboard

import O0.L_2

suspend fun progressLoadSuspend(
    scope: O0.v_2,
    hsv: HsvState,
    widthPx: Int,
    onProgress: Wb.c_2,
) {
    (scope as L_2).M0 { progressFlowCollectSuspend(this, hsv, widthPx, onProgress) }
    return Unit
}
