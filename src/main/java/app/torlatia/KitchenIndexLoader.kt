/*
 * Loads the index from the bundled asset and caches it in KitchenIndexRepository, sending read or
 * parse failures to IndexErrorReporter.
 */
package app.torlatia

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Loads and parses the kitchen index once; a missing or garbled file yields null. */
internal suspend fun loadKitchenIndex(scope: CoroutineScope, context: Context): KitchenIndex? {
    // A cached index returns at once without opening the asset.
    KitchenIndexRepository.getTable()?.let { return it }
    val table = runCatching {
        context.assets.open("ime/media/torlatia/pairs.bin").use { stream -> KitchenIndexRepository.parse(stream.readBytes()) }
    }.onFailure {
        Timber.e(it, "emoji kitchen index could not be read")
        IndexErrorReporter.reportIndexFailure(it.javaClass.simpleName)
    }.getOrNull()
    // A read exception reports twice, first its class name and then unparsable. markFailed stops
    // getIndexedMashups from loading again.
    if (table == null) {
        IndexErrorReporter.reportIndexFailure("unparsable")
        KitchenIndexRepository.markFailed()
    }
    KitchenIndexRepository.setTable(table)
    return table
}
