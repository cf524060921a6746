/*
 * Mutable property reference whose get reads, by kind, a LevelTransitionPolicy's owner or a
 * FocusView's layoutDirectionValue. Any other kind reads a MutableObservedValue's value.
 */
package app.ime.support

import app.flow.FocusView
import app.state.MutableObservedValue
import kotlin.jvm.internal.MutablePropertyReference0Impl

class PropertyGetter(
    flags: Int,
    @JvmField val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (kind) {
        0 -> (receiver as LevelTransitionPolicy).owner
        1 -> (receiver as FocusView).layoutDirectionValue
        else -> (receiver as MutableObservedValue<*>).value
    }
}
