/*
 * Handles a successful next-sentence suggestion. It caches the suggestion under the typed context
 * and under each shorter word prefix of that context, and trims the cache by age. It then stores
 * the suggestion in the manager's currentState and shows it, keeping the part of the full
 * suggestion beyond the display text as hidden text. Token counts from the response feed a
 * milestone tracker, which is compared against the persisted next-sentence usage. Every tracker
 * failure is caught and logged, so the display update still runs.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import kotlinx.coroutines.launch
import timber.log.Timber

internal fun NextSentenceSuggestionManager.applySuccess(result: SentenceSuggestionResult.Success, currentContext: String) {
        val suggestionResult = result.suggestionResult
        val fullSuggestion = suggestionResult.fullSuggestion
        
        // An empty full suggestion leaves cache, state and UI untouched; the UI is hidden only
        // further down, when the display text alone is empty.
        if (fullSuggestion.isNotEmpty()) {
            // Store the original full context and suggestion in cache
            if (!suggestionResult.displaySuggestion.isBlank() && !currentContext.isBlank()) {
                // Keys go through normalizeKey so that lookups made with the same normalization
                // find this entry.
                val normalizedOriginalContext = cache.normalizeKey(currentContext)
                val cachedSuggestion = CachedSuggestion(
                    originalSuggestion = suggestionResult.displaySuggestion,
                    confidence = suggestionResult.confidence,
                    fullSuggestion = fullSuggestion
                )

                // Store the full context mapping
                cache.suggestionMap[normalizedOriginalContext] = cachedSuggestion

                // Also cache partial contexts
                val contextWords = currentContext.trim().split("\\s+".toRegex())
                if (contextWords.size > 1) {
                    for (i in 1 until contextWords.size) {
                        // Each shorter word prefix maps to the words that follow it plus the
                        // suggestion, e.g. context "how are you" stores "how" with "are you
                        // <display>" and "how are" with "you <display>"; the full context itself
                        // was stored above.
                        val partialContext = contextWords.take(i).joinToString(" ")
                        // Prefix entries never replace an existing key, whereas the full-context
                        // entry above is always overwritten.
                        val normalizedPartialContext = cache.normalizeKey(partialContext)

                        // Don't overwrite existing entries
                        if (!cache.suggestionMap.containsKey(normalizedPartialContext)) {
                            // Create the partial display suggestion
                            val remainingContext = contextWords.drop(i).joinToString(" ")
                            val partialDisplay = if (remainingContext.isNotEmpty()) {
                                "$remainingContext ${suggestionResult.displaySuggestion}"
                            } else {
                                suggestionResult.displaySuggestion
                            }

                            // Create the partial full suggestion
                            val partialFull = if (remainingContext.isNotEmpty()) {
                                "$remainingContext $fullSuggestion"
                            } else {
                                fullSuggestion
                            }

                            if (partialDisplay.trim().isNotEmpty()) {
                                val partialCachedSuggestion = CachedSuggestion(
                                    originalSuggestion = partialDisplay.trim(),
                                    confidence = suggestionResult.confidence,
                                    fullSuggestion = partialFull.trim()
                                )

                                cache.suggestionMap[normalizedPartialContext] = partialCachedSuggestion
                            }
                        }
                    }
                }

                // Trim the cache back to 800 entries once it exceeds 1000
                val suggestionMap = cache.suggestionMap
                // Eviction runs only once the map holds more than 1000 entries and removes size
                // minus 800 of them, oldest first, e.g. 1001 entries lose 201 and leave 800.
                if (suggestionMap.size > 1000) {
                    val entriesToRemove = suggestionMap.size - 800
                    // Sorting ascending by timestamp puts the oldest entries first; sortedBy
                    // builds a new list, so removing keys from the map while walking it does not
                    // disturb the iteration.
                    val sortedEntries = suggestionMap.entries.sortedBy { it.value.timestamp }
                    for (i in 0 until entriesToRemove) {
                        if (i < sortedEntries.size) {
                            suggestionMap.remove(sortedEntries[i].key)
                        }
                    }
                }
            }

            // Show the suggestion preview immediately
            if (suggestionResult.displaySuggestion.isNotEmpty()) {
                // Update state with the suggestion info
                val fullSuggestionText = if (fullSuggestion.equals(suggestionResult.displaySuggestion)) {
                    "" // No additional full suggestion
                } else {
                    fullSuggestion.substring(suggestionResult.displaySuggestion.length)
                }
                // State records the typed context, the shown text and the hidden tail, with
                // original and display both set to the display text.
                currentState = currentState.copy(
                    userInput = currentContext,
                    original = suggestionResult.displaySuggestion,
                    display = suggestionResult.displaySuggestion,
                    hidden = fullSuggestionText,
                    suggestionType = "threshold",
                    lastTokenData = suggestionResult.tokenData
                )
                
                // Track milestone progress
                try {
                    suggestionResult.tokenData?.let { tokenData ->
                        val inputTokens = tokenData.inputTokens.toLongOrNull() ?: 0L
                        val outputTokens = tokenData.outputTokens.toLongOrNull() ?: 0L
                        val cachedTokens = tokenData.cachedTokens.toLongOrNull() ?: 0L
                        
                        // Get current next sentence usage
                        val currentTokensUsed = prefs.user.nextSentenceLiveTokensUsed.get()
                        
                        // Initialize milestone tracking if needed (skip very small token usage)
                        if (!milestoneTracker.isTrackingInitialized() && currentTokensUsed >= 10000L) {
                            milestoneTracker.initializeTracking(currentTokensUsed)
                        }
                        
                        if (milestoneTracker.isTrackingInitialized()) {
                            // Align the current target to a multiple of 100k
                            val currentTarget = milestoneTracker.getCurrentTarget()
                            if (currentTarget % 100000L != 0L) {
                                // Fix any misaligned targets by setting to next 100k multiple
                                val alignedTarget = ((currentTokensUsed - 1L) / 100000L + 1L) * 100000L
                                milestoneTracker.setCurrentTarget(alignedTarget)
                            }
                            
                            // Add tokens to current milestone progress
                            milestoneTracker.addTokensToMilestone(inputTokens, outputTokens, cachedTokens)
                            
                            // Check for milestone completion
                            if (currentTokensUsed >= milestoneTracker.getCurrentTarget()) {
                                // A failure while completing is logged here rather than reaching
                                // the outer catch; the next milestone starts from the completed
                                // milestone's target.
                                try {
                                    // Track completion with exact usage
                                    val completedMilestone = milestoneTracker.getCurrentMilestoneData()
                                    val timestamp = System.currentTimeMillis()
                                    milestoneTracker.trackMilestoneCompletion(completedMilestone, timestamp, currentTokensUsed)
                                    
                                    // Start next milestone
                                    milestoneTracker.startNextMilestone(completedMilestone.target, timestamp)
                                } catch (e: Exception) {
                                    Timber.e(e, "Error completing milestone")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Milestone errors are logged and swallowed so the suggestion is still shown
                    // below.
                    Timber.e(e, "Error updating milestone progress")
                }
                
                // Reads display from the state just copied, so this must follow the copy above.
                updateUIState(
                    suggestion = currentState.display,
                    show = true
                )

                // Update display immediately
                scope.launch { updateSuggestionDisplay() }
            } else {
                // An empty display text hides the suggestion UI; cache entries stored above are
                // kept.
                updateUIState("", false)
            }
        }
    }
