package app.floating.dock

import android.graphics.Rect
import S0.d0
import j0.E_2

/**
 * variant picks the cast applied to the incoming value and what reaches callback; every variant
 * except 0 returns kotlin.Unit.INSTANCE.
 */
class CallbackLambda(
    @JvmField val variant: Int,
    @JvmField val callback: Wb.c_2
) : Wb.c_2 {

    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                value as E_2
                CallbackDisposableResult(callback)
            }
            1 -> {
                val coords = value as S0.t_2
                val bounds = d0.e(coords)
                val right = bounds.c
                val left = bounds.a
                // Only report bounds that have a non-empty area
                if (right - left > 0.0f) {
                    val bottom = bounds.d
                    val top = bounds.b
                    if (bottom - top > 0.0f) {
                        val rect = Rect(Yb.a_2.p0(left), Yb.a_2.p0(top), Yb.a_2.p0(right), Yb.a_2.p0(bottom))
                        callback.invoke(rect)
                    }
                }
                kotlin.Unit.INSTANCE
            }
            2 -> {
                val focusState = value as A0.y_2
                val focused = (focusState as A0.A_2).b()
                callback.invoke(focused)
                kotlin.Unit.INSTANCE
            }
            3 -> {
                // Only the high 32 bits are taken, e.g. 0x00000140_000000F0 yields 320.
                val width = ((value as s1.l).a shr 32).toInt()
                callback.invoke(width)
                kotlin.Unit.INSTANCE
            }
            4 -> {
                val flag = value as Boolean
                callback.invoke(flag)
                kotlin.Unit.INSTANCE
            }
            // Identical to variant 4: the Boolean is forwarded unchanged.
            5 -> {
                val flag = value as Boolean
                callback.invoke(flag)
                kotlin.Unit.INSTANCE
            }
            else -> {
                // Unlike variant 1, bounds are forwarded even when their width or height is zero
                // or negative.
                val coords = value as S0.t_2
                val bounds = d0.e(coords)
                callback.invoke(bounds)
                kotlin.Unit.INSTANCE
            }
        }
    }
}
