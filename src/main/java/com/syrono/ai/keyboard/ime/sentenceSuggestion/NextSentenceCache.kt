package com.syrono.ai.keyboard.ime.sentenceSuggestion

import java.util.concurrent.ConcurrentHashMap

/**
 * Suggestions already received, keyed by the normalized context they continue (the full context and
 * each of its word prefixes, see applySuccess).
 */
class NextSentenceCache {
    val suggestionMap: MutableMap<String, CachedSuggestion> = ConcurrentHashMap()

    fun normalizeKey(context: String): String = context.trim().lowercase()

    /**
     * The suggestion cached for [context], or for the longest cached context that [context] extends;
     * originalContext is that cached context as it stands in [context].
     */
    fun getCachedSuggestion(context: String): CacheResult? {
        val trimmed = context.trim()
        val key = normalizeKey(trimmed)
        suggestionMap[key]?.let { return CacheResult(it, trimmed) }
        val base = suggestionMap.keys.filter { it.isNotEmpty() && key.startsWith(it) }.maxByOrNull { it.length }
            ?: return null
        val suggestion = suggestionMap[base] ?: return null
        val end = (0..trimmed.length).firstOrNull { trimmed.substring(0, it).lowercase() == base } ?: return null
        return CacheResult(suggestion, trimmed.substring(0, end))
    }
}
