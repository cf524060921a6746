/*
 * Zero-argument factory: NEW_MAP wraps a new empty LinkedHashMap in an OverlayHost, while NULL
 * returns null.
 */
package state

class MapFactory private constructor(private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? =
        when (kind) {
            0 -> OverlayHost(LinkedHashMap<Any?, Any?>())
            else -> null
        }

    companion object {
        val NEW_MAP = MapFactory(kind = 0)
        val NULL = MapFactory(kind = 1)
    }
}
