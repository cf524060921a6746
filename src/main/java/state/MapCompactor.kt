package state

class MapCompactor private constructor(private val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Neither kind reads obj.
     */
    override fun invoke(obj: Any?, value: Any?): Any? =
        when (kind) {
            0 -> {
                val wrapper = value as OverlayHost
                val newValue = wrapper.registries
                val result = wrapper.savedStates
                // Each registry's save overwrites its earlier entry; an empty save deletes the
                // key, so no stale state outlives it.
                newValue.forEach { k1, v1 ->
                    val map = v1.save()
                    if (map.isEmpty()) result.remove(k1) else result.put(k1, map)
                }

                if (result.isEmpty()) null else result
            }
            else -> value
        }

    companion object {
        // saves every registry into the wrapped map, null when nothing is left
        val MERGE = MapCompactor(kind = 0)
        // returns the second argument unchanged
        val SELECT_LAST = MapCompactor(kind = 1)
    }
}
