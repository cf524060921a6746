package app.nextsentence

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Coroutine body that debounces a text change, waits until the
 * keyboard window is shown and then launches a suggestion fetch
 * for [text]. Does nothing when [text] is null.
 */
internal suspend fun debounceContinuation(
    suggester: NextSentenceSuggester,
    text: String?,
) {
    val text = text ?: return
    // A trailing space uses the short delay (360 ms); mid-word typing waits 1200 ms. Both can be
    // overridden by Remote Config.
    val baseDelay =
        if (text.endsWith(" ")) {
            // Remote Config override; values `<= 0` fall back to
            // the default.
            try {
                val rc =
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig
                        .getInstance()
                        .getLong("frc_next_sentence_debounce_delay_ms")
                if (rc > 0) rc else 360L
            } catch (e: Exception) {
                360L
            }
        } else {
            try {
                val rc =
                    com.google.firebase.remoteconfig.FirebaseRemoteConfig
                        .getInstance()
                        .getLong("frc_next_sentence_idle_debounce_delay_ms")
                if (rc > 0) rc else 1200L
            } catch (e: Exception) {
                1200L
            }
        }
    // Example: 360 ms × throttleFactor 1.5 = 540 ms.
    val delayMs = (baseDelay * suggester.throttleFactor).toLong()
    delay(delayMs)
    // Wait at most five minutes for the keyboard window.
    withTimeout(300000L) {
        pollUntilReadyContinuation()
    }
    // Taken after all waiting, so issuedAt marks when the request is issued.
    val issuedAt = suggester.currentApiJob.now()
    // Launched in networkScope, so cancelling this coroutine afterwards does not cancel the fetch.
    suggester.networkScope.launch {
        issueSuggestionContinuation(suggester, text, issuedAt)
    }
}
