package com.syrono.ai.keyboard.ime.sentenceSuggestion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Word completion and state management when user input changes.
 * Handles typing matching text, typing non-matching text, and word completion against hidden content.
 */
suspend fun NextSentenceSuggestionManager.updateSuggestionDisplay(currentText: String? = null) {
    // Use provided text or fall back to the current suggestion context
    val text = currentText ?: currentState.userInput
    // The decision is computed on Dispatchers.Default, but every write to currentState and every
    // updateUIState call happens after withContext returns, back on the caller's context.
    val result = withContext(Dispatchers.Default) {
        // Result used whenever no suggestion matches the current text
        val noSuggestionResult = if (_showSuggestion.value) {
            SuggestionDisplayResult(
                logMessage = "❌ No matching suggestion - hiding current display"
            )
        } else {
            SuggestionDisplayResult(
                logMessage = "No active suggestion to process"
            )
        }

        when {
            // Case 1: Text has completely diverged from suggestion - clear everything
            currentState.userInput.isNotEmpty() &&
            !text.startsWith(currentState.userInput) &&
            !currentState.userInput.startsWith(text) -> {
                // This applies only when neither string is a prefix of the other. Backspacing
                // inside the context, where text is a shorter prefix of userInput, falls through
                // to the final no-suggestion case instead.
                SuggestionDisplayResult(
                    shouldClearAll = true,
                    logMessage = "🧹 Context diverged from suggestion context - clearing all suggestion state"
                )
            }

            // Case 2: Check what part of the suggestion the user has already typed or is typing
            currentState.original.isNotEmpty() &&
            currentState.userInput.isNotEmpty() &&
            (text == currentState.userInput ||
                (text.length > currentState.userInput.length && text.startsWith(currentState.userInput))) -> {
                when {
                    // User input matches suggestion context exactly - show original suggestion
                    text == currentState.userInput -> {
                        SuggestionDisplayResult(
                            shouldShow = true,
                            displayText = currentState.original,
                            logMessage = "🔄 Showing original suggestion (context unchanged)"
                        )
                    }

                    // User has typed beyond the current context - check if it matches suggestion
                    else -> {
                        val additionalText = text.substring(currentState.userInput.length)

                        if (additionalText.isNotEmpty() &&
                            currentState.original.lowercase().startsWith(additionalText.lowercase())) {
                            // User's additional text matches the beginning of the suggestion
                            val remainingSuggestion = currentState.original.substring(additionalText.length)
                            SuggestionDisplayResult(
                                shouldShow = true,
                                displayText = remainingSuggestion,
                                logMessage = "✂️ Cleared matching prefix '$additionalText' from suggestion, showing: '$remainingSuggestion'"
                            )
                        } else {
                            // Check for partial prefix matches
                            var matchedPrefix = ""
                            var foundMatch = false

                            // The loop counts down from the full length, so the first hit is the
                            // longest prefix shared with the suggestion.
                            for (i in additionalText.length downTo 1) {
                                val prefix = additionalText.substring(0, i)
                                if (currentState.original.lowercase().startsWith(prefix.lowercase())) {
                                    matchedPrefix = prefix
                                    foundMatch = true
                                    break
                                }
                            }

                            // At least 60% of the extra text must match. "goinx" against "going
                            // home" keeps "goin" (4 ≥ 3.0) and shows "g home", while "gx" keeps
                            // only "g" (1 < 1.2) and clears. This branch does not rebase userInput
                            // or original.
                            if (foundMatch && matchedPrefix.isNotEmpty() && matchedPrefix.length >= additionalText.length * 0.6) {
                                val remainingSuggestion = currentState.original.substring(matchedPrefix.length)
                                SuggestionDisplayResult(
                                    shouldShow = true,
                                    displayText = remainingSuggestion,
                                    logMessage = "✂️ Partial match '$matchedPrefix' found in '$additionalText', showing: '$remainingSuggestion'"
                                )
                            } else {
                                // No match found
                                SuggestionDisplayResult(
                                    shouldClearAll = true,
                                    logMessage = "❌ User typed '$additionalText' which doesn't match suggestion - clearing"
                                )
                            }
                        }
                    }
                }
            }

            // Case 3: Check if user is typing part of the hidden content from server suggestion
            currentState.hidden.isNotEmpty() &&
            currentState.userInput.isNotEmpty() &&
            text.length > currentState.userInput.length &&
            text.startsWith(currentState.userInput) -> {
                val userAdditionalText = text.substring(currentState.userInput.length)

                if (userAdditionalText.isNotEmpty()) {
                    // Extract alphabetic content from user's typed characters
                    val userAlpha = userAdditionalText.dropWhile { !it.isLetter() }.lowercase()

                    if (userAlpha.isNotEmpty()) {
                        // Find start of alphabetic content in hidden text
                        val hiddenAlphaStart = currentState.hidden.indexOfFirst { it.isLetter() }

                        if (hiddenAlphaStart >= 0) {
                            val hiddenAlphaFromStart = currentState.hidden.substring(hiddenAlphaStart).lowercase()

                            if (hiddenAlphaFromStart.startsWith(userAlpha)) {
                                // User is typing part of hidden content - extract the next portion for display
                                val remainingHidden = currentState.hidden.substring(hiddenAlphaStart + userAlpha.length)

                                SuggestionDisplayResult(
                                    shouldShow = true,
                                    displayText = remainingHidden,
                                    logMessage = "🎯 Hidden suggestion revealed! user typed '$userAdditionalText' " +
                                            "(matched from alpha: '$userAlpha'), showing: '$remainingHidden'"
                                )
                            } else {
                                // User typed something that doesn't match hidden content
                                noSuggestionResult
                            }
                        } else {
                            // No alphabetic content in hidden text
                            noSuggestionResult
                        }
                    } else {
                        // User typed only non-alphabetic characters
                        noSuggestionResult
                    }
                } else {
                    noSuggestionResult
                }
            }

            // Case 4: No current suggestion, hide display
            else -> noSuggestionResult
        }
    }
    if (result.shouldClearAll) {
        // Clear all suggestion state completely
        currentState = currentState.clearSuggestion()
        updateUIState("", false)
    } else if (result.shouldShow) {
        // The stored display is only rewritten when it changed. The UI is refreshed either way.
        if (result.displayText != currentState.display) {
            currentState = currentState.copy(display = result.displayText)
        }
        // Update UI to show the processed display text
        updateUIState(result.displayText, true)

        // Update state if we processed the suggestion
        if (result.logMessage.contains("Cleared matching prefix")) {
            // Branches are detected by logMessage text, so rewording those messages silently skips
            // this state update. After a full prefix match, the typed text becomes the new context
            // and the remainder the new original, so the next call compares only newer keystrokes.
            currentState = currentState.copy(
                userInput = text,
                original = result.displayText
            )
        }

        // Handle hidden content reveal
        if (result.logMessage.contains("Hidden suggestion revealed")) {
            val additionalText = if (text.length > currentState.userInput.length) {
                text.substring(currentState.userInput.length)
            } else ""

            // Leading non-letters are skipped and case is ignored here, like the letter-based match above.
            val typedText = additionalText.dropWhile { !it.isLetter() }.lowercase()

            if (typedText.isNotEmpty()) {
                // Move the hidden content into the original suggestion
                val revealedContent = if (currentState.hidden.dropWhile { !it.isLetter() }.lowercase().startsWith(typedText)) {
                    currentState.hidden
                } else {
                    ""
                }

                if (revealedContent.isNotEmpty()) {
                    currentState = currentState.copy(
                        original = revealedContent,
                        hidden = "", // Clear hidden since it's now revealed
                        suggestionType = "prefix_match"
                    )
                }
            }
        }
    } else if (_showSuggestion.value) {
        // Clear the current display and hide
        currentState = currentState.copy(display = "")
        // The UI is touched only when a suggestion was visible, so repeated non-matching input
        // makes no UI calls.
        updateUIState("", false)
    }
}
