/*
 * Draws text in one of two styles as a two-argument lambda with one line and mode-fixed flags.
 * Mode 0 passes the color from N_2.h of the scheme read by impl.k(P_2.a), plus font weight t_2.A.
 * Mode 1 leaves color as 0L and weight as null. Both call r3_2.c with the same text and returns,
 * and return B_2.a.
 */
package preference.dialog

import Jb.B_2
import X.N_2
import X.P_2
import X.r3_2
import app.font.t_2
import kotlin.jvm.internal.Lambda

class TitleText(
    @JvmField val text: String?,
    @JvmField val changedFlags: Int,
    @JvmField val mode: Int
) : Lambda<Any?>(2), Wb.e_2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as j0.k
                // Nothing changed: skip recomposition
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as j0.o_2).B()) {
                    composer.S()
                } else {
                    val colorSchemeLocal = P_2.a
                    val color = ((composer as j0.o_2).k(colorSchemeLocal) as N_2).h()
                    val fontWeight = t_2.A
                    // Kotlin infix calls group from the left, so this is ((changedFlags shr 12)
                    // and 0xe) or 0x30000. For example, 0x7000 gives 7, then 6, then 0x30006.
                    val flags = changedFlags shr 12 and 0xe or 0x30000
                    r3_2.c(text, null, color, 0L, null, fontWeight, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, flags,
                        3120, 120794)
                }
                return B_2.a
            }
            else -> {
                val composer = p1 as j0.k
                // Nothing changed: skip recomposition
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as j0.o_2).B()) {
                    composer.S()
                } else {
                    // Worked example: changedFlags 0x600 shr 9 gives 3, and 3 and 0xe gives 2.
                    val flags = changedFlags shr 9 and 0xe
                    r3_2.c(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, flags,
                        3120, 120830)
                }
                return B_2.a
            }
        }
    }
}
