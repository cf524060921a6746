package app.nextsentence

import kotlinx.coroutines.flow.first

internal class LoadStoredSuggestionLambda(private val owner: NextSentenceSuggester) {
    suspend fun read(): Unit {
        // Wait for the first strip that does not report glide words
        val check = UnfinishedCheckLambda()
        // first suspends until a strip passes the check, then stops collecting.
        owner.nlpManager.pendingAuth().first { check.markerAtCursor(it) }
        var displayItem: String? = null

        // Take the held suggestion for the current session
        val newHold = owner.displayLogHold.consumeHeld(SessionId.sessionId) { _, nextItem ->
            displayItem = nextItem
        }

        // Track the handed-over item only when the hold was taken.
        if (newHold) {
            // Copied to a local val so the captured var can be smart-cast to non-null.
            val item = displayItem
            if (item != null) owner.trackDisplayed(item)
        }
    }
}
