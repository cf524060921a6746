/*
 * Bundles a CachedSuggestion with its originalContext string as one immutable value.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

data class CacheResult(
    val cachedSuggestion: CachedSuggestion,
    val originalContext: String
)
