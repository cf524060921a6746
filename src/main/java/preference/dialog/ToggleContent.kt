/*
 * Decides whether a header is shown by joining a parent's predicate with its own as a
 * three-argument lambda. p2 is used as the composer, and the Boolean result is returned boxed.
 * Mode 0 consults parentScope.itemHeader and mode 1 parentScope.groupHeader. Each is called with
 * PrefsScope and 0, and header is asked only when that call returns true. This is the same && rule
 * PrefsSection applies.
 */
package preference.dialog

import kotlin.jvm.internal.Lambda
import xb.PrefsScope

class ToggleContent(
    @JvmField val parentScope: PrefState<*>,
    @JvmField val header: Lambda<*>?,
    @JvmField val changedFlags: Int,
    @JvmField val mode: Int
) : Lambda<Any?>(3), Wb.f_2<Any?, Any?, Any?, Any?> {
    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p2 as j0.k
                val impl = composer as j0.o_2
                impl.Z(415650576)
                val parentHeader = parentScope.itemHeader
                val receiver = PrefsScope
                val shown: Boolean
                // The own header is drawn only where the parent's header was drawn
                if (parentHeader.a(receiver, impl, 0) as Boolean) {
                    // header must be a DefaultHeaders at run time, or the cast throws. For
                    // example, changedFlags 0x10000 shr 12 gives 0x10, and 0x10 and 0x70 gives
                    // 0x10.
                    shown = (header as DefaultHeaders).a(receiver, impl, changedFlags shr 12 and 0x70) as Boolean
                } else {
                    shown = false
                }
                impl.p(false)
                return shown
            }
            else -> {
                val composer = p2 as j0.k
                val impl = composer as j0.o_2
                impl.Z(1074033455)
                val parentHeader = parentScope.groupHeader
                val receiver = PrefsScope
                val shown: Boolean
                // The own header is drawn only where the parent's header was drawn
                if (parentHeader.a(receiver, impl, 0) as Boolean) {
                    // Same rule as the item branch, shifted by 15. For example, changedFlags
                    // 0x80000 shr 15 gives 0x10, and 0x10 and 0x70 gives 0x10.
                    shown = (header as DefaultHeaders).a(receiver, impl, changedFlags shr 15 and 0x70) as Boolean
                } else {
                    shown = false
                }
                impl.p(false)
                return shown
            }
        }
    }
}
