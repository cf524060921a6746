package com.syrono.ai.keyboard.ime.sentenceSuggestion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the worker on the IO dispatcher; cancelling the caller's coroutine also cancels the worker.
 */
suspend fun NextSentenceSuggestionManager.apiCallLauncher(apiCallContext: String, currentFullText: String) {
    // This will be launched in a coroutine scope, allowing cancellation
    withContext(Dispatchers.IO) // Launch on IO dispatcher for API calls
    {
        apiCallWorker(apiCallContext, currentFullText)
    }
}
