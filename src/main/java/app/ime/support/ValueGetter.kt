/*
 * Read-only property reference whose get depends on kind. Kind 0 gives the current state of a
 * LevelTransitionPolicy's node, and kinds 1 through 6 each read an ObservedValue's value. Any
 * other kind returns the receiver's simple class name.
 */
package app.ime.support

import app.state.ObservedValue
import kotlin.jvm.internal.PropertyReference0Impl

class ValueGetter(
    flags: Int,
    @JvmField val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (kind) {
        0 -> (receiver as LevelTransitionPolicy).node.currentState()
        1 -> (receiver as ObservedValue<*>).value
        2 -> (receiver as ObservedValue<*>).value
        3 -> (receiver as ObservedValue<*>).value
        4 -> (receiver as ObservedValue<*>).value
        5 -> (receiver as ObservedValue<*>).value
        6 -> (receiver as ObservedValue<*>).value
        else -> receiver!!::class.java.simpleName
    }
}
