/*
 * Fetches a live next-sentence suggestion for a context and hands each outcome to main-thread
 * handlers. The path runs through a signed-in check, cache reuse, a token-limit gate and a
 * staleness check against the current API job. It then fetches on the IO dispatcher and routes the
 * result by its type. suggestionRequestLauncher runs the whole call on IO, and failures are
 * logged, not rethrown.
 */
package app.nextsentence

import app.logging.Logger
import app.signin.LicenseType
import fc.g0
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

private suspend fun ModelStatus.suggestionApiCall(apiCallContext: String, currentFullText: String, issuedAt: Long) {
    try {
        val signedIn = hasFirebaseUser()
        // When signed out, the visible suggestion is cleared and neither the cache nor the network
        // is touched.
        if (!signedIn) {
            withContext(Dispatchers.Main) { ClearSuggestionLambda(this@suggestionApiCall) }
            return
        }
        
        // Check cache first
        var cached = cache.lookup(apiCallContext)
        // A cached entry marked acrossSpace is dropped when knownWords() returns null, so a fresh
        // request follows.
        if (cached?.acrossSpace == true && knownWords() == null) {
            cached = null
        }
        if (cached != null) {
            val fullSuggestionLocal = cached.cachedSuggestion.fullSuggestion
            val currentTextLocal = clipContext(currentFullText)
            val debugInfo = "conf=${"%.2f".format(cached.cachedSuggestion.confidence)} cachedCtxLen=${cached.originalContext.length} nowCtxLen=${currentTextLocal.length} suggestionLen=${fullSuggestionLocal.length}"

            // If g0 holds for the lowercased clipped text and the lowercased suggestion, the cache
            // is skipped; otherwise chips are evaluated against the context the entry was cached
            // under.
            if (currentTextLocal.lowercase().g0(fullSuggestionLocal.lowercase(), false)) {
                // Cached suggestion not used; fall through to a fresh request.
                 } else {
                 val evaluateChipResults = evaluateChip(cached.originalContext, cached.cachedSuggestion.fullSuggestion)
                 withContext(Dispatchers.Main) {
                     ApplyCachedSuggestionLambda(apiCallContext, this@suggestionApiCall, cached.cachedSuggestion, evaluateChipResults, currentTextLocal, cached.originalContext)
                 }
                return
            }
        }
        
        // Token limit
        val currentAuthState = state.isLimitReached()
        val currentTokens = state.isHardLimit()
        val currentLicense = blockingPref.licenseType()
        // The request is blocked when the limit is reached and either the limit is hard or the
        // license equals the free value. For example, a reached soft limit on a non-free license
        // gives null, and the call proceeds.
        val tokenLimitMessage = when {
            !signedIn -> "signed out"
            currentAuthState && currentTokens -> "token limit reached"
            currentAuthState && currentLicense.equals(LicenseType.FREE.getValue()) -> "token limit reached"
            else -> null
        }
        // A blocked request only resets the loading state.
        if (tokenLimitMessage != null) {
            withContext(Dispatchers.Main) { ResetLoadingState(this@suggestionApiCall) }
            return
        }
        
        // API call
        Logger.debug("LIVE_SUGGESTION: \uD83D\uDE80 Making API call with text: '$apiCallContext'")
        // Cancellation and staleness are checked just before the fetch, so a request whose
        // issuedAt is no longer current never goes out.
        coroutineContext.ensureActive()
        if (!currentApiJob.isCurrent(issuedAt)) {
            return
        }
        // The fetcher receives lifetime displayed and accepted counts, each defaulting to zero.
        val historyResult = withContext(Dispatchers.IO) {
            SuggestionFetcher(
                nextSuggestionClient,
                apiCallContext,
                milestoneTracker.preferences().getLong("total_suggestions_displayed", 0L),
                milestoneTracker.preferences().getLong("total_suggestions_accepted", 0L)
            )
        }

        when (historyResult) {
            is Result.Success -> {
                val pref = prefs11.suggestion.resetOnSuccess
                if (pref.f()) {
                    pref.j(false, true)
                }
                // Checked again after the network returns so a cancelled job does not apply a late
                // result.
                coroutineContext.ensureActive()
                // An empty suggestion skips chip evaluation and passes AppCompanion instead.
                val evaluateChipResults = if (historyResult.suggestionResult.fullSuggestion.isNotEmpty()) evaluateChip(apiCallContext, historyResult.suggestionResult.fullSuggestion) else AppCompanion
                withContext(Dispatchers.Main) {
                    ApplySuggestion(historyResult, this@suggestionApiCall, evaluateChipResults, apiCallContext)
                }
            }
            is Result.TokenLimitError -> {
                withContext(Dispatchers.Main) {
                    HandleTokenLimit(historyResult, this@suggestionApiCall)
                }
            }
            is Result.GeneralError -> {
                // General errors are only logged, leaving the UI as it is.
                Logger.error("LIVE_SUGGESTION: ❌ Error in API call: ${historyResult.message}")
            }
        }
        
    } catch (e: Exception) {
        Logger.exception(e, "LIVE_SUGGESTION: ❌ Error in API call")
    }
}

private suspend fun ModelStatus.suggestionRequestLauncher(apiCallContext: String, currentFullText: String, issuedAt: Long) {
    // Main-thread steps inside switch back through their own withContext calls.
    withContext(Dispatchers.IO) { suggestionApiCall(apiCallContext, currentFullText, issuedAt) }
}
