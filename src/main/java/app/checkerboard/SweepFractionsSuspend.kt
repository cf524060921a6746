package app.checkerboard

import E.g1_2

/** Maps the pointer position to saturation (x) and inverted value (y) and reports the resulting color. */
fun applySaturationValueOffset(widthPx: Int, heightPx: Int, position: Long, onProgress: Wb.c_2, hsv: HsvState) {
    val range = FractionRange
    val saturation = (n6.d_2.w(B0.b_2.d(position) / widthPx, range) as Number).toFloat()
    hsv.saturationState.value = saturation
    // Y is inverted: y 50 on a height of 200 gives value 0.75, so the top edge is full value.
    val value = 1f - (n6.d_2.w(B0.b_2.e(position) / heightPx, range) as Number).toFloat()
    hsv.valueState.value = value
    // Both fields are written before currentColor is read, so the reported color reflects the new
    // saturation and value together.
    val color = hsv.currentColor()
    onProgress.invoke(C0.t_2(color))
}

suspend fun sweepFractionsSuspend(
    scope: O0.v_2,
    hsv: HsvState,
    widthPx: Int,
    heightPx: Int,
    onProgress: Wb.c_2,
) {
    g1_2.e(scope) { trackLoadSuspend(this, hsv, widthPx, heightPx, onProgress) }
    return Unit
}
