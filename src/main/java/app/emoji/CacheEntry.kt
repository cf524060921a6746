package app.emoji

/** A value loaded once in the background: [schedule] runs the load, [get] is null until it is done. */
class CacheEntry(schedule: (Any?) -> Any?, private val load: () -> Any) {
    @Volatile
    private var value: Any? = null

    init {
        schedule { value = load() }
    }

    fun get(): Any? = value
}
