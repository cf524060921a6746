/*
 * Applies a cached next-sentence suggestion to the owner's shared state, but only if the editor
 * content still matches the context the request was made for. read checks the context first, then
 * the fit, then confidence and emptiness. A passing suggestion is merged into stateRef through a
 * compare-and-set loop and then shown, and every other path hides the suggestion.
 */
package app.nextsentence

import app.subtype.Subtype
import editor.EditorContentSelector

internal class ApplyCachedSuggestionLambda(
    private val apiCallContext: String,
    private val owner: NextSentenceSuggester,
    private val cachedSuggestion: CachedSuggestion,
    private val fit: SuggestionPart,
    private val currentContext: String,
    private val originalCachedContext: String,
) {
    suspend fun read(): Unit {
        // Compares the request context with the editor content that EditorContentSelector picks
        // from the expected and active content. On a mismatch it returns without touching state or
        // display.
        if (!SuggestionTextUtils.isSameContext(
                apiCallContext,
                EditorContentSelector.selectOrDefault(
                    owner.editorInstance.getExpectedContent(),
                    owner.editorInstance.getActiveContentFlow().value
                )
            )
        ) return

        val effectiveConfidenceThreshold = 0.7
        // Cached suggestions apply only if they meet the confidence floor
        val meetsConfidenceThreshold =
            cachedSuggestion.confidence >= effectiveConfidenceThreshold
        // An AutocommitProfile fit hides the suggestion even when the confidence passes.
        if (fit == AutocommitProfile) {
            owner.updateSuggestion("", shouldShow = false)
            return
        }

        // The floor is inclusive, so 0.70 applies while 0.69 falls through to hiding.
        if (meetsConfidenceThreshold && cachedSuggestion.originalSuggestion.isNotEmpty()) {
            // This is a case-sensitive strict prefix check: cached context Hello with current
            // Hello wo takes this branch and logs the current context, while equal contexts go to
            // the else branch and log null.
            if (currentContext.length > originalCachedContext.length &&
                currentContext.startsWith(originalCachedContext, false)
            ) {
                // Rebuilds from the freshly read state and retries if another writer changed
                // stateRef in between, so a concurrent update is not overwritten.
                while (true) {
                    val value = owner.stateRef.get()
                    val updateExtra = value
                        .withCachedSuggestion(
                            originalCachedContext,
                            cachedSuggestion,
                            (owner.subtypeManager.punctuationRuleFlow.value as Subtype).primaryLocale.toLocale()
                        )
                        .applyFit(fit)
                    if (owner.stateRef.compareAndSet(value, updateExtra)) break
                }
                owner.updateSuggestion(owner.state.display, shouldShow = true)
                owner.scheduleDisplayLog(currentContext)
            } else {
                while (true) {
                    val value = owner.stateRef.get()
                    val updateExtra = value
                        .withCachedSuggestion(
                            originalCachedContext,
                            cachedSuggestion,
                            (owner.subtypeManager.punctuationRuleFlow.value as Subtype).primaryLocale.toLocale()
                        )
                        .applyFit(fit)
                    if (owner.stateRef.compareAndSet(value, updateExtra)) break
                }
                owner.updateSuggestion(owner.state.display, shouldShow = true)
                owner.scheduleDisplayLog(null)
            }
            return
        }

        // Diagnostic detail for a cached suggestion that was not applied
        val detail = "conf=" + String.format("%.2f", cachedSuggestion.confidence) +
            " floor=0.7 empty=" + cachedSuggestion.originalSuggestion.isEmpty()
        owner.updateSuggestion("", shouldShow = false)
    }
}
