/*
 * Draws a switch item as a two-argument lambda whose mode is fixed by which constructor ran. p1 is
 * used as the composer and p2 as an int of flags. Mode 0 builds a box sized from the minimum touch
 * size plus padding. The box is made toggleable with checkedState's value, enabled, role c1.g_2(2)
 * and ToggleCallback(1), and gets a remembered draw block. Inside the box it calls F2_2.a with the
 * checked value. Mode 1 only calls F2_2.a at the minimum touch size. Both modes return B_2.a.
 */
package preference.dialog

import C0.t_2
import I.r_2
import I.u_2
import Jb.B_2
import S0.d0
import V0.c1_2
import V0.r0_2
import X.F2_2
import X.N_2
import X.P_2
import androidx.compose.foundation.layout.FillElement
import j0.W_2
import kotlin.jvm.internal.Lambda

class SwitchItemContent : Lambda<Any?>, Wb.e_2<Any?, Any?, Any?> {
    @JvmField
    val mode: Int

    @JvmField
    val checkedState: W_2<Boolean>?

    @JvmField
    val enabled: Boolean

    /**
     * Argument order alone picks the mode. This constructor sets mode 0, and the one taking
     * enabled first sets mode 1. Both pass arity 2 to Lambda.
     */
    constructor(checkedState: W_2<Boolean>?, enabled: Boolean) : super(2) {
        mode = 0
        this.checkedState = checkedState
        this.enabled = enabled
    }

    constructor(enabled: Boolean, checkedState: W_2<Boolean>?) : super(2) {
        mode = 1
        this.enabled = enabled
        this.checkedState = checkedState
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = B_2.a
        val state = checkedState
        when (mode) {
            0 -> {
                val composer = p1 as j0.k
                // Nothing changed: skip recomposition
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val impl = composer as j0.o_2
                    if (impl.B()) {
                        impl.S()
                        return unit
                    }
                }
                // With a null checkedState, mode 0 draws nothing and still returns unit.
                if (state != null) {
                    val colorSchemeLocal = P_2.a
                    val impl = composer as j0.o_2
                    // rippleColor is the color that N_2.e returns from the scheme read by
                    // impl.k(P_2.a), passed through t_2.c with 0.12f. It feeds only the cached
                    // draw block.
                    val rippleColor = t_2.c(0.12f, (impl.k(colorSchemeLocal) as N_2).e())
                    val modifier = v0.p_2.a
                    val viewConfigurationLocal = r0_2.s
                    val minTouchSize = (impl.k(viewConfigurationLocal) as c1_2).d()
                    val padding = 8f
                    val paddingSize = Y8.b_2.h(padding, 0f)
                    val width = s1.h_2.b(minTouchSize)
                    // Sizes add component by component. For example, if s1.h_2.b gives 48 for
                    // minTouchSize and 8 for paddingSize, totalWidth is 56. The second component
                    // sums the s1.h_2.a values in the same way.
                    val totalWidth = s1.h_2.b(paddingSize) + width
                    val height = s1.h_2.a(minTouchSize)
                    val size = Y8.b_2.h(totalWidth, s1.h_2.a(paddingSize) + height)
                    val fillElement: FillElement = androidx.compose.foundation.layout.d_2.a
                    val sized = androidx.compose.foundation.layout.d_2.o(modifier, s1.h_2.b(size), s1.h_2.a(size))
                    val checked = state.value
                    val role = c1.g_2(2)
                    val onValueChange = ToggleCallback(1)
                    // checked is read from state here once. The inner call at the end reads
                    // state.value again instead of reusing it.
                    val toggleable = androidx.compose.foundation.selection.b_2.d(sized, checked, enabled, role, onValueChange)
                    val boxedColor = t_2(rippleColor)
                    // Remembered draw block, recreated when the color changes
                    impl.Z(1157296644)
                    val changed = impl.g(boxedColor)
                    var cached = impl.M()
                    // Besides a change in boxedColor, the block is also rebuilt when impl.M
                    // returns j0.j_2.a. The new block is stored with impl.j0 so that later passes
                    // reuse it.
                    if (changed || cached === j0.j_2.a) {
                        cached = S.c_2(rippleColor, 2)
                        impl.j0(cached)
                    }
                    impl.p(false)
                    @Suppress("UNCHECKED_CAST")
                    val drawn = androidx.compose.ui.draw.a_2.a(toggleable, cached as Wb.c_2<Any?, Any?>)
                    val center = v0.c_2.e
                    // Box layout node
                    impl.Z(733328855)
                    val measurePolicy: u_2 = r_2.e(center, impl, 6)
                    impl.Z(-1323940314)
                    val density = impl.k(r0_2.h) as s1.c_2
                    val layoutDirection = impl.k(r0_2.n) as s1.m_2
                    val viewConfiguration = impl.k(viewConfigurationLocal) as c1_2
                    val constructor = U0.j_2.b
                    val skippable = d0.h(drawn)
                    impl.c0()
                    // impl.O decides between handing the U0.j_2.b constructor to impl.l and
                    // calling impl.m0.
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.m0()
                    }
                    impl.x = false
                    // measurePolicy, density and layoutDirection each go to j0.b_2.C under their
                    // own U0.j_2 key, after impl.x is cleared.
                    j0.b_2.C(U0.j_2.g, impl, measurePolicy)
                    j0.b_2.C(U0.j_2.e, impl, density)
                    j0.b_2.C(U0.j_2.h, impl, layoutDirection)
                    skippable.a(g2.a_2.c(impl, viewConfiguration, U0.j_2.i, impl), impl, 0)
                    impl.Z(2058660585)
                    // switchModifier starts from the bare modifier, not sized. The inner call
                    // therefore gets only padding as the first value, 0f for the other three, and
                    // mask 14.
                    val switchModifier = androidx.compose.foundation.layout.a_2.s(modifier, padding, 0f, 0f, 0f, 14)
                    F2_2.a(state.value, null, switchModifier, enabled, null, impl, 432, 48)
                    impl.p(false)
                    impl.p(true)
                    impl.p(false)
                    impl.p(false)
                }
                return unit
            }
            else -> {
                val composer = p1 as j0.k
                // Nothing changed: skip recomposition
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val impl = composer as j0.o_2
                    if (impl.B()) {
                        impl.S()
                        return unit
                    }
                }
                val modifier = v0.p_2.a
                val viewConfigurationLocal = r0_2.s
                val impl = composer as j0.o_2
                val minTouchSize = (impl.k(viewConfigurationLocal) as c1_2).d()
                val fillElement: FillElement = androidx.compose.foundation.layout.d_2.a
                val sized = androidx.compose.foundation.layout.d_2.o(modifier, s1.h_2.b(minTouchSize), s1.h_2.a(minTouchSize))
                // state!! throws NullPointerException if mode 1 is given a null checkedState.
                // Unlike mode 0, this mode adds no toggle, draw block or padding.
                F2_2.a(state!!.value, null, sized, enabled, null, impl, 48, 48)
                return unit
            }
        }
    }
}
