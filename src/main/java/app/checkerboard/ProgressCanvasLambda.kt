/*
 * Replays colorPickerPanel with the captured arguments, using the composer from the first argument
 * and changedFlags with its lowest bit set.
 */
package app.checkerboard

class ProgressCanvasLambda(
    val onProgress: Wb.c_2,
    val modifier: v0.p_2,
    val state: HsvState,
    val clockwise: Boolean,
    val strokeColor: Long,
    val changedFlags: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), Wb.e_2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as j0.k
        colorPickerPanel(onProgress, modifier, state, clockwise, strokeColor, composer, j0.b_2.F(changedFlags or 1))
        return Unit
    }
}
