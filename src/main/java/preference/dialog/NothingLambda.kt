/*
 * A one-argument function typed to return Nothing: every call throws NullPointerException,
 * whatever Boolean it receives.
 */
package preference.dialog

import kotlin.jvm.internal.Lambda

class NothingLambda(arity: Int) : Lambda<Nothing>(arity), Function1<Boolean, Nothing> {
    override fun invoke(bool: Boolean): Nothing {
        throw NullPointerException()
    }
}
