/*
 * Works as a one-argument function chosen by kind: 0 checks whether a pair's first element is the
 * same object as value, any other kind formats a descriptor element as its name and serial name.
 */
package overlay

import kotlinx.serialization.descriptors.SerialDescriptor

class TokenMatcher(
    val value: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? =
        when (kind) {
            0 -> {
                val entry = obj as Pair<*, *>
                entry.first === value
            }
            else -> {
                val index = obj as Int
                val descriptor = value as SerialDescriptor
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
        }
}
