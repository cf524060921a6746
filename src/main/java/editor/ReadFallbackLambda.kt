package editor

import kotlinx.coroutines.Deferred

// Awaits the pending read; when its result is not usable, reads again and
// awaits that instead.
internal suspend fun readFallback(pending: Deferred<*>, usable: (Any?) -> Boolean, readAgain: () -> Deferred<*>): Any? {
    // A null or unusable first result causes exactly one second read.
    var api: Any? = pending.await()
    if (!usable(api)) {
        api = null
    }
    if (api == null) {
        // The second result is returned unchecked and may be null.
        api = readAgain().await()
    }
    return api
}
