/*
 * One-argument mapper: WRAP casts its argument to a Map and wraps it in an OverlayHost, while
 * IDENTITY returns it unchanged.
 */
package state

class MapWrapper private constructor(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? =
        when (kind) {
            0 -> OverlayHost(obj as Map<*, *>)
            else -> obj
        }

    companion object {
        val WRAP = MapWrapper(kind = 0)
        val IDENTITY = MapWrapper(kind = 1)
    }
}
