/*
 * Caches model continuations under a normalized form of the text before the cursor, so that a
 * repeated or shortened context can reuse an earlier suggestion. store writes the main entry plus
 * derived entries for shorter word prefixes, which carry the dropped words into their suggestion
 * text. It trims the map once it passes 1000 entries. lookup tries the exact key, then the key of
 * the whitespace-trimmed text, then walks back word by word. Stale entries go lazily on lookup or
 * through evictExpired.
 */
package app.nextsentence

import tracking.TrackedGeneration
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class SuggestionCache {

    /**
     * Keys always come from cacheKey, so contexts that differ only in case, outer whitespace or
     * whitespace runs share one entry.
     */
    private val cache = ConcurrentHashMap<String, CachedSuggestion>()
    /**
     * Counted by lookup and reset only by clear.
     */
    private var cacheHits: Int = 0
    private var cacheMisses: Int = 0

    /**
     * cacheKey appends -punct when the raw context ends with any of these, which keeps 'hello' and
     * 'hello.' apart.
     */
    val punctuations: List<String> = listOf(".", "!", "?", ",", ":", ";", "-", "—")

    companion object {
        /** 10 minutes. */
        const val CACHE_TTL_MS: Long = 10L * 60L * 1000L

        val WHITESPACE_RUN: Regex = Regex("\\s+")

        @JvmStatic
        fun isFresh(entry: CachedSuggestion): Boolean =
            System.currentTimeMillis() - entry.timestamp < CACHE_TTL_MS

        /**
         * The transform: trim, lowercase, collapse runs of whitespace to a single
         * space, in that order.
         */
        fun normalize(text: String): String {
            val trimmed = text.trim().lowercase(Locale.ROOT)
            return WHITESPACE_RUN.replace(trimmed, " ")
        }
    }

    /** Evicts expired entries every 5 minutes until the calling coroutine is cancelled. */
    suspend fun runCleanup() {
        while (true) {
            kotlinx.coroutines.delay(300000L)
            evictExpired()
        }
    }

    fun evictExpired() {
        val now = System.currentTimeMillis()
        // Keys are collected before removal, and an entry exactly CACHE_TTL_MS old counts as
        // expired, matching the strict less-than in isFresh.
        val expired = cache.entries
            .filter { now - it.value.timestamp >= CACHE_TTL_MS }
            .map { it.key }
        for (key in expired) cache.remove(key)
    }

    fun clear() {
        cache.clear()
        cacheHits = 0
        cacheMisses = 0
    }

    fun store(
        score: Double,
        threshold: Int,
        context: String,
        suggestion: String,
        fullSuggestion: String,
        perfTracker: TrackedGeneration?,
    ) {
        // A blank context or suggestion stores nothing; lookup likewise returns null for a blank
        // context.
        if (context.isBlank() || suggestion.isBlank()) return

        val key = cacheKey(context)
        cache[key] = CachedSuggestion(
            confidence = score,
            originalSuggestion = suggestion,
            fullSuggestion = fullSuggestion,
            tracked = perfTracker,
        )

        // Pre-populate one entry per shorter word prefix so deleting a word
        // retrieves a cached continuation instead of re-calling the model.
        val contextWords = context.trim().split(Regex("\\s+"))
        if (contextWords.size > 1) {
            // Prefixes start at the word count of the trailing `threshold` characters.
            val userSupplied = context.takeLast(threshold.coerceIn(0, context.length)).trim().ifEmpty { null }
            val userSuppliedWords = userSupplied?.split(Regex("\\s+"))?.size ?: 1

            // The context ends mid-word and the suggestion's first word completes it:
            // that partial word is not carried into the prefix entries.
            val lastWordIsPartial = if (context.isNotEmpty() && !context.last().isWhitespace()) {
                val firstWord = suggestion.trimStart().takeWhile { !it.isWhitespace() }
                firstWord.length > contextWords.last().length &&
                    firstWord.startsWith(contextWords.last(), ignoreCase = true)
            } else {
                false
            }

            // With one supplied word, 'I went to the' plus 'store' yields keys 'i', 'i went' and
            // 'i went to', holding 'went to the store', 'to the store' and 'the store'. A prefix
            // key that already exists is never overwritten.
            for (i in maxOf(1, userSuppliedWords) until contextWords.size) {
                val precedingWordsStr = contextWords.take(i).joinToString(" ")
                val preKey = cacheKey(precedingWordsStr)
                if (cache.containsKey(preKey)) continue

                var followingWords = contextWords.drop(i)
                // Removes the partial word, since the suggestion's first word already completes
                // it.
                if (lastWordIsPartial) followingWords = followingWords.dropLast(1)
                val followingStr = followingWords.joinToString(" ")
                val preSuggestion =
                    (if (followingStr.isNotEmpty()) "$followingStr $suggestion" else suggestion).trim()
                val preFullSuggestion =
                    (if (followingStr.isNotEmpty()) "$followingStr $fullSuggestion" else fullSuggestion).trim()
                if (preSuggestion.isNotEmpty()) {
                    cache[preKey] = CachedSuggestion(
                        confidence = score,
                        originalSuggestion = preSuggestion,
                        fullSuggestion = preFullSuggestion,
                        derivedFrom = context,
                        tracked = perfTracker,
                    )
                }
            }
        }

        // Example: 1003 entries gives toEvict 203, which removes the oldest by timestamp and
        // leaves 800.
        if (cache.size > 1000) {
            // Evict oldest 200 (keep the newest 800).
            val toEvict = cache.size - 800
            val sorted = cache.entries.sortedBy { it.value.timestamp }
            for (i in 0 until toEvict) {
                if (i < sorted.size) cache.remove(sorted[i].key)
            }
        }
    }

    fun lookup(context: String): CacheResult? {
        if (context.isBlank()) return null

        val key = cacheKey(context)
        cache[key]?.let { entry ->
            if (!isFresh(entry)) {
                // A stale exact entry is dropped and the search falls through to the other
                // lookups.
                cache.remove(key)
            } else if (!entry.matchesDerivedPrefix(context)) {
                cacheHits++
                return CacheResult(entry, context, acrossSpace = false)
            }
        }

        // Context ends in whitespace: try the entry stored for the trimmed context.
        if (context.last().isWhitespace()) {
            val trimmedContext = context.trimEnd()
            // The trimmed text yields a key without -ws, so this reaches the entry for the context
            // minus its trailing space. That entry is used only when SuggestionValidator returns
            // no rejection reason for its suggestion.
            cache[cacheKey(trimmedContext)]?.let { boundaryEntry ->
                if (isFresh(boundaryEntry) && !boundaryEntry.matchesDerivedPrefix(context) &&
                    SuggestionValidator.rejectionReason(
                        trimmedContext,
                        boundaryEntry.originalSuggestion.trimStart(),
                    ) == null
                ) {
                    cacheHits++
                    return CacheResult(boundaryEntry, context, acrossSpace = true)
                }
            }
        }

        // Prefix lookup: walk back one word at a time; any text typed after the
        // prefix must be a prefix of the cached suggestion.
        val words = context.trim().split(Regex("\\s+"))
        for (i in words.size - 1 downTo 1) {
            val candidate = words.take(i).joinToString(" ")
            val candidateKey = cacheKey(candidate)
            val entry = cache[candidateKey]
            if (entry != null && isFresh(entry) && !entry.matchesDerivedPrefix(context)) {
                // Words typed past the prefix. For example, prefix 'i went to the' with context 'I
                // went to the sto' gives 'sto', which must begin the cached suggestion ignoring
                // case.
                val tt = words.drop(i).joinToString(" ")
                if (tt.isNotEmpty() &&
                    !entry.originalSuggestion.lowercase(Locale.ROOT).startsWith(tt.lowercase(Locale.ROOT))
                ) {
                    continue
                }
                // The result carries the matched prefix, not the full context.
                cacheHits++
                return CacheResult(entry, candidate, acrossSpace = false)
            }
        }

        cacheMisses++
        return null
    }

    /** Generate a cache key, adding -punct/-ws markers for variant entries. */
    fun cacheKey(context: String): String {
        // Example: 'Hello,  World. ' becomes 'hello, world.' and gains only -ws, because the raw
        // text ends in a space rather than '.'.
        val trimmed = context.trim().lowercase(Locale.ROOT)
        var key = Regex("\\s+").replace(trimmed, " ")
        if (context.isNotEmpty() && punctuations.any { context.endsWith(it) }) {
            key += "-punct"
        }
        if (context.isNotEmpty() && context.last().isWhitespace()) {
            key += "-ws"
        }
        return key
    }
}
