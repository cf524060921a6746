/*
 * Counts the synced items on the IO dispatcher, then writes the result into the given Compose
 * state after switching back.
 */
package app.cloudsync

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadItemCounts(context: Context, counts: MutableState<ItemCounts>) {
    counts.value = withContext(Dispatchers.IO) {
        countSyncedItems(context)
    }
}
