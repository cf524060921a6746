/*
 * Resolves the host's subtype, then registers the candidate to revert as the word selector's
 * listener, and returns nothing.
 */
package app.currency

import app.util.HashUtils
import app.spelling.WordSelector
import app.spelling.SuggestionResult
import app.subtype.Subtype

internal class RevertCandidateCoroutine(
    private val sourceProvider: WordSelector,
    private val host: HostContext,
    private val candidateForRevert: SuggestionResult,
) {
    suspend fun run(): Unit {
        val subtype = HashUtils.subtypeOf(host) as Subtype
        sourceProvider.setListener(candidateForRevert)
    }
}
