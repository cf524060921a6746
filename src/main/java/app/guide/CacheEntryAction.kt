/*
 * Kind picks the behaviour. Kind 0 multiplies a Float fraction by timestamp to get milliseconds,
 * stores them in a MutableState and passes them to a callback. Kind 1 records the key with the
 * smaller of timestamp and the current time, then trims the map. Other kinds test whether a map
 * entry is old and absent from two maps.
 */
package app.guide

import androidx.compose.runtime.MutableState
import app.sync2.ClipboardSyncStore

class CacheEntryAction(
    val kind: Int,
    val timestamp: Long,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // For example, 0.5f with timestamp 2000 gives 1000.
            val millis = ((value as Float) * this.timestamp).toLong()
            (first as MutableState<Long>).value = millis
            (second as (Long) -> Any?)(millis)
            Unit
        }
        1 -> {
            val map = value as MutableMap<Any?, Any?>
            val now = System.currentTimeMillis()
            map.put(first as String, minOf(this.timestamp, now))
            ClipboardSyncStore.trimToLimit(map as MutableMap<String, Long>)
            Unit
        }
        else -> {
            val entry = value as Map.Entry<*, *>
            // Older than 365 days and present in neither of the two maps
            (entry.value as Number).toLong() < (this.timestamp - 31536000000L) &&
                !(first as LinkedHashMap<*, *>).containsKey(entry.key) &&
                !(second as LinkedHashMap<*, *>).containsKey(entry.key)
        }
    }

    constructor(first: String, timestamp: Long, second: ClipboardSyncStore) : this(1, timestamp, first, second)
}
