package app.spelling

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Tracks the word last requested for the suggestion strip and the word actually shown.
 */
internal class WordSuggestionState {

    private val requested = MutableStateFlow<String?>(null)
    private val shown = MutableStateFlow<String?>(null)

    /** Currently requested word, or null. */
    fun getRequestedState(): String? = requested.value

    /** Currently shown word, or null. */
    fun getShownState(): String? = shown.value

    fun setRequestedWord(word: String?) {
        requested.value = word
    }

    fun setShownWord(word: String?) {
        shown.value = word
    }

    fun clear() {
        requested.value = null
        shown.value = null
    }

    /**
     * Blocks until [word] is shown or [timeoutMs] has passed. While waiting, [reissue] is called
     * once when the requested word is a shorter prefix of [word].
     */
    fun showWord(word: String, timeoutMs: Long, reissue: (() -> Unit)?) {
        // Already shown: returns without blocking.
        if (shown.value == word) return

        var reissued = false

        // Blocks the calling thread, so the shown word must be set from elsewhere for this to end
        // before the timeout.
        runBlocking {
            // A timeout yields null, and that result is discarded, so the call returns the same
            // way either way.
            withTimeoutOrNull(timeoutMs) {
                // Emits whenever either flow changes, so the reissue check reruns when a new word
                // is requested.
                combine(shown, requested) { shownWord, requestedWord -> shownWord to requestedWord }
                    .first { (shownWord, requestedWord) ->
                        if (shownWord == word) return@first true
                        if (reissue != null && !reissued) {
                            // For word "hello", a request of "hel" triggers a reissue; "hello" or
                            // "help" do not.
                            if (requestedWord != null && word.length > requestedWord.length && word.startsWith(requestedWord)) {
                                // The flag is set before calling, so reissue runs at most once per
                                // wait.
                                reissued = true
                                reissue()
                            }
                        }
                        false
                    }
            } != null
        }
    }
}
