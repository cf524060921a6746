/*
 * Zero-argument lambda that always returns false, shared through INSTANCE.
 */
package app.ime.support

import kotlin.jvm.internal.Lambda

class FalseSupplier(arity: Int) : Lambda<Boolean>(arity), () -> Boolean {
    override fun invoke(): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = FalseSupplier(0)
    }
}
