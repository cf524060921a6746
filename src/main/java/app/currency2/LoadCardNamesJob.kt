/*
 * Resolves card names on the IO dispatcher, then writes the whole map to the state in one step on
 * the caller's context.
 */
package app.currency2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadCardNamesJob(
    acCardTags: List<Pair<String, String>>,
    acContext: Context,
    state: MutableState<Map<String, String>>,
) {
    val loaded = withContext(Dispatchers.IO) {
        ResolveCardNames(acCardTags, acContext)
    }
    state.value = loaded
}
