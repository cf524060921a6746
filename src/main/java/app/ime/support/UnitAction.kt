/*
 * One-argument lambda: kinds 0 and 1 ignore the argument and return Unit, and any other kind
 * requests focus at 7 on a Candidates. The companion holds shared instances of kinds 0, 1 and 2.
 */
package app.ime.support

import kotlin.jvm.internal.Lambda

class UnitAction(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0, 1 -> kotlin.Unit
        2 -> (p1 as Candidates).requestFocus(7)
        else -> (p1 as Candidates).requestFocus(7)
    }

    companion object {
        @JvmField
        val firstInstance = UnitAction(1, 0)

        @JvmField
        val secondInstance = UnitAction(1, 1)

        @JvmField
        val thirdInstance = UnitAction(1, 2)
    }
}
