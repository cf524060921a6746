/*
 * Maps each card description to the policy level of the language pack found for its tag. Cards
 * with no pack are dropped, and any lookup that throws counts as no pack.
 */
package app.currency2

import android.content.Context
import app.autocorrect.PredictionManager
import app.langpack.PackDescriptor
import app.langpack.PackStore

suspend fun ResolveCardNames(
    acCardTags: List<Pair<String, String>>,
    acContext: Context,
): Map<String, String> {
    val packStore: PackStore? = runCatching {
        PredictionManager.getInstance()?.packStore
    }.getOrNull()

    return acCardTags.mapNotNull { (tag, desc) ->
        val pack: PackDescriptor? = if (packStore != null) {
            runCatching {
                packStore.findForLanguage(tag)
            }.getOrNull()
        } else {
            null
        }
        // A pack with no policy level maps to an empty string, and with duplicate descriptions
        // toMap keeps the last pair.
        if (pack == null) null else Pair(desc, pack.policyLevel ?: "")
    }.toMap()
}
