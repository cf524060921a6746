package com.syrono.ai.keyboard.ime.sentenceSuggestion

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal suspend fun NextSentenceSuggestionManager.initializeTextFlow() {
    // collectLatest cancels a pending delay when newer text arrives, so only text left unchanged
    // for delayMs is processed; repeated identical text is dropped first.
    textFlow.distinctUntilChanged().collectLatest { text ->
        val delayMs = if (text.endsWith(" ")) {
            // KEY EVENT: Specifically when a space is detected (word completion)
            try {
                val rc = FirebaseRemoteConfig.getInstance()
                // Zero or negative values, including an unset key, fall back to the default.
                rc.getLong("frc_next_sentence_debounce_delay_ms")
                    .takeIf { it > 0 } ?: 360L // Fallback for key event space
            } catch (e: Exception) {
                360L // Hardcoded fallback for key event space
            }
        } else {
            // NORMAL EVENT: General typing, debounce before API call
            try {
                val rc = FirebaseRemoteConfig.getInstance()
                rc.getLong("frc_next_sentence_idle_debounce_delay_ms")
                    .takeIf { it > 0 } ?: 1200L // Fallback for normal typing
            } catch (e: Exception) {
                1200L // Hardcoded fallback for normal typing
            }
        }
        delay(delayMs) // Debounce before API call

        // Launched outside the collector so newer text cancels only the wait, not a request
        // already started.
        networkScope.launch {
            processTextChange(text)
        }
    }
}
