/*
 * Draws a logo card in one of two layouts picked by variant. Variant 0 builds a block from a
 * 12f-padded modifier holding a 24f icon with an empty description, followed by the logoName text
 * with a 16f modifier. Any other value gives a single 56f icon under the maxSize modifier,
 * described as logoName plus " logo". Only variant 0 tests intValue before doing work; the other
 * layout makes its calls on every invoke. In both layouts a c0 call is paired with a closing
 * p(true), and the children are called between them.
 */
package account.ui

import app.dictionary.ui.AppUtils
import app.theme.AppColors

import g0.l2
import g0.o2_2
import g0.q2_2

class LogoCardContent(
    @JvmField val iconRes: Int,
    @JvmField val logoName: String,
    @JvmField val variant: Int
) : Function3<Any?, j0.k, Int, Unit> {
    override fun invoke(scope: Any?, composer: j0.k, intValue: Int) {
        when (variant) {
            0 -> {
                // shouldRun is false only when bit 0x10 of intValue is set and bit 0x01 is clear.
                // So 16 gives false, while 0, 1 and 17 give true. Both values go to P, and a false
                // result sends control to S() without calling any of the children.
                val shouldRun = (intValue and 0x11) != 16
                val forceFlag = intValue and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(forceFlag, shouldRun)) {
                    val arrangement = I.l.e
                    val alignment = v0.c_2.A
                    val modifier = v0.p_2.a
                    // padding is built from modifier and 12f and is the value given to v0.a_2.c.
                    // The icon and text modifiers below start again from the plain modifier, so
                    // neither of them carries the 12f.
                    val padding = androidx.compose.foundation.layout.a_2.o(modifier, 12f)
                    val measurePolicy = I.t0_2.a(arrangement, alignment, composerImpl, 54)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, padding)
                    val constructor = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, measurePolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setKeyHash = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != keyHash) {
                        AppUtils.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, materialized)

                    val iconModifier = androidx.compose.foundation.layout.d_2.n(modifier, 24f)

                    // The empty description here differs from the else branch, which passes
                    // "$logoName logo". In variant 0 the name reaches the output only through the
                    // l2.b call below.
                    p4.r_2.f(
                        G7.d_2.J(iconRes, 0, composerImpl),
                        "",
                        iconModifier,
                        null,
                        null,
                        0f,
                        composerImpl,
                        432,
                        120
                    )

                    val textModifier = androidx.compose.foundation.layout.a_2.s(modifier, 16f, 0f, 0f, 0f, 14)
                    val textStyle = (composerImpl.k(q2_2.a) as o2_2).n
                    val color = AppColors.getContentColor()

                    l2.b(
                        logoName,
                        textModifier,
                        color,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        textStyle,
                        composerImpl,
                        432,
                        0,
                        65528
                    )

                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
            }

            else -> {
                // This branch has no shouldRun and forceFlag test. intValue is ignored, and every
                // invoke goes through c0, the icon call and p(true).
                val modifier = v0.p_2.a
                val maxSize = androidx.compose.foundation.layout.d_2.c
                val measurePolicy = I.r_2.d(v0.c_2.e, false)
                val composerImpl = composer as j0.o_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = v0.a_2.c(composer, maxSize)
                val constructor = U0.j_2.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.m0()
                }
                j0.b_2.C(U0.j_2.g, composer, measurePolicy)
                j0.b_2.C(U0.j_2.f, composer, localMap)
                val setKeyHash = U0.j_2.j
                if (composerImpl.O || composerImpl.M() != keyHash) {
                    AppUtils.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                j0.b_2.C(U0.j_2.d, composer, materialized)

                // The description is built from logoName, so "Mail" gives "Mail logo". S0.i_2.b
                // fills the fifth argument, which variant 0 leaves null.
                p4.r_2.f(
                    G7.d_2.J(iconRes, 0, composer),
                    "$logoName logo",
                    androidx.compose.foundation.layout.d_2.n(modifier, 56f),
                    null,
                    S0.i_2.b,
                    0f,
                    composer,
                    24960,
                    104
                )
                composerImpl.p(true)
            }
        }
    }
}
