package network

/**
 * The handle of the current default network, as the callbacks report it. [known] is false when the
 * starting network could not be read, so the first report can't be told apart from a change.
 */
class NetworkState(
    @Volatile private var current: Long?,
    @Volatile private var known: Boolean,
) {
    /** True when [handle] replaces another default network (or the previous one was unknown). */
    @Synchronized
    fun onNetworkAvailable(handle: Long): Boolean {
        val changed = !known || current != handle
        current = handle
        known = true
        return changed
    }

    /** True when the lost network is the current default one. */
    @Synchronized
    fun onNetworkLost(handle: Long): Boolean {
        if (!known || current != handle) return false
        current = null
        return true
    }
}
