/*
 * Stores every argument of one ColorTile call and replays it from invoke with the composer taken
 * from the first argument. The second argument is ignored.
 */
package app.checkerboard

class ArcSegmentLambda(
    val modifier: v0.s_2,
    val painter: C0.e_2,
    val trackColor: Long,
    val progressColor: Long,
    val strokeWidth: Float,
    val clockwise: Boolean,
    val changedFlags: Int,
    val changedFlagsEx: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), Wb.e_2 {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as j0.k
        // changedFlags has its lowest bit set before going through j0.b_2.F, while changedFlagsEx
        // is passed through unchanged.
        ColorTile(
            modifier,
            painter,
            trackColor,
            progressColor,
            strokeWidth,
            clockwise,
            composer,
            j0.b_2.F(changedFlags or 1),
            changedFlagsEx
        )
        return Unit
    }
}
