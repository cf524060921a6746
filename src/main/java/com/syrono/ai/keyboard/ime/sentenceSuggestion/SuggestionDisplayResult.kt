/*
 * Display decision for a suggestion; every field has a default except the log message, which
 * callers must supply.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

data class SuggestionDisplayResult(
    val shouldShow: Boolean = false,
    val displayText: String = "",
    val shouldClearAll: Boolean = false,
    val isBacktrack: Boolean = false,
    val logMessage: String
)
