/*
 * Replays one of three picker composables with the captured callback, state and stroke color. Kind
 * 0 replays hsvPickerContent, kind 1 hueSliderContent, and any other kind saturationPanel. size
 * gets its lowest bit set before j0.b_2.F.
 */
package app.checkerboard

class CircleSizeLambda(
    val size: Int,
    val kind: Int,
    val strokeColor: Long,
    val onProgress: Wb.c_2,
    val state: HsvState,
) : kotlin.jvm.internal.Lambda<Any?>(2), Wb.e_2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as j0.k
        val flags = j0.b_2.F(size or 1)
        when (kind) {
            0 -> hsvPickerContent(onProgress, state, strokeColor, composer, flags)
            1 -> hueSliderContent(onProgress, state, strokeColor, composer, flags)
            else -> saturationPanel(onProgress, state, strokeColor, composer, flags)
        }
        return Unit
    }
}
