package app.checkerboard

import E.g1_2

/** Maps the pointer's x position to a hue in degrees and reports the resulting color. */
fun applyHueOffset(hsv: HsvState, widthPx: Int, onProgress: Wb.c_2, position: Long) {
    // The fraction is x over width, passed through FractionRange, then times 360; a fraction of
    // 0.5 gives hue 180.
    val hue = (n6.d_2.w(B0.b_2.d(position) / widthPx, FractionRange) as Number).toFloat() * 360f
    // The hue is stored before currentColor is read, so the reported color already includes it.
    hsv.hueState.value = hue
    val color = hsv.currentColor()
    onProgress.invoke(C0.t_2(color))
}

suspend fun sweepAngleSuspend(
    scope: O0.v_2,
    hsv: HsvState,
    widthPx: Int,
    onProgress: Wb.c_2,
) {
    g1_2.e(scope) { progressLoadSuspend(this, hsv, widthPx, onProgress) }
    return Unit
}
