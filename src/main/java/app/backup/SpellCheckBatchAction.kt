/*
 * Starts one concurrent suggestion fetch per TextInfo in the receiver scope, then awaits them in
 * input order and stamps each result with its TextInfo's cookie and sequence, so callers can match
 * each result to its request.
 */
package app.backup

import android.view.textservice.TextInfo
import app.spelling.SpellingResult
import app.subtype.Subtype
import com.syrono.ai.keyboard.SyroNoSpellCheckerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Runs spelling suggestion fetches concurrently and assembles the [SpellingResult]s,
 * each tagged with the cookie and sequence of its [TextInfo].
 */
internal suspend fun CoroutineScope.spellCheckBatchAction(
    textInfos: Array<TextInfo>, service: SyroNoSpellCheckerService, spellingSubtype: Subtype, suggestionsLimit: Int
): Array<SpellingResult?> {
    // A null text becomes an empty string, so every index still gets a fetch and a result slot.
    val deferred = Array(textInfos.size) { i ->
        val text = textInfos[i].text ?: ""
        async {
            service.spellingManager
                .fetchSuggestionsInfo(spellingSubtype, text, emptyList(), emptyList(), suggestionsLimit)
        }
    }
    val spellingResults = arrayOfNulls<SpellingResult>(textInfos.size)
    // Awaiting in index order keeps results aligned with textInfos even if later fetches finish
    // first.
    for (index in deferred.indices) {
        val spellingResult = deferred[index].await()
        @Suppress("DEPRECATION")
        spellingResult.suggestionsInfo.setCookieAndSequence(textInfos[index].cookie, textInfos[index].sequence)
        spellingResults[index] = spellingResult
    }
    return spellingResults
}
