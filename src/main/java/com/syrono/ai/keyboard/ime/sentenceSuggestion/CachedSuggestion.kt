/*
 * Stores a suggestion with its confidence; timestamp defaults to construction time in epoch
 * milliseconds.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

data class CachedSuggestion(
    val originalSuggestion: String,
    val confidence: Double,
    val timestamp: Long = System.currentTimeMillis(),
    val fullSuggestion: String
)
