/*
 * Wraps a content lambda for composition. a receives a receiver, a composer and a changed bitmask,
 * and checks bits in the mask. Depending on that check and on impl.P, it either calls content with
 * the composer or calls S on the composer. Variants 0 to 2 only check the receiver type and pass a
 * fixed second argument to content.invoke. The last variant reads the receiver and passes a value
 * derived from scope.c() to content.a.
 */
package app.floating.dock

import V0.r0_2

/**
 * variant picks the receiver type and the arguments handed to content; every variant returns
 * kotlin.Unit.INSTANCE.
 */
class ContentLambda(
    @JvmField val content: r0.c_2,
    @JvmField val variant: Int
) : Wb.f_2 {

    override fun a(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        return when (variant) {
            0 -> {
                receiver as I.v_2
                val composer = composerValue as j0.k
                val changed = changedValue as Int
                // The result is 16 only when bit 4 is set and bit 0 is clear, so a changed of 16
                // yields false, while 0, 1 or 17 yield true.
                val shouldCompose = (changed and 0x11) != 16
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldCompose)) {
                    content.invoke(impl, 0)
                } else {
                    impl.S()
                }
                kotlin.Unit.INSTANCE
            }
            1 -> {
                receiver as K.b_2
                val composer = composerValue as j0.k
                val changed = changedValue as Int
                val shouldCompose = (changed and 0x11) != 16
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldCompose)) {
                    // Variants 1 and 2 differ from variant 0 only in the receiver type and in
                    // passing 6 instead of 0.
                    content.invoke(impl, 6)
                } else {
                    impl.S()
                }
                kotlin.Unit.INSTANCE
            }
            2 -> {
                receiver as K.b_2
                val composer = composerValue as j0.k
                val changed = changedValue as Int
                val shouldCompose = (changed and 0x11) != 16
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldCompose)) {
                    content.invoke(impl, 6)
                } else {
                    impl.S()
                }
                kotlin.Unit.INSTANCE
            }
            else -> {
                val scope = receiver as androidx.compose.foundation.layout.c_2
                val composer = composerValue as j0.k
                var changed = changedValue as Int
                // Bits 1 and 2 are filled in from impl.g(scope) only when the caller left both
                // clear, so a value the caller supplied is kept.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as j0.o_2).g(scope)) 4 else 2)
                }
                // With a changed of 18, the 0x13 mask keeps 18 and gives false. After the fill-in
                // above, 0 becomes 2 or 4, and both give true.
                val shouldCompose = (changed and 0x13) != 18
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldCompose)) {
                    // Size derived from a 22nd of the available constraint
                    val size = (impl.k(r0_2.h) as s1.c_2).p(scope.c() / 22)
                    val textUnit = s1.o_2(size)
                    content.a(textUnit, impl, 48)
                } else {
                    impl.S()
                }
                kotlin.Unit.INSTANCE
            }
        }
    }
}
