package app.nextsentence

import tracking.TrackedGeneration

/**
 * Cached suggestion entry
 */
data class CachedSuggestion(
    val originalSuggestion: String,
    val confidence: Double,
    val timestamp: Long = System.currentTimeMillis(),
    val fullSuggestion: String,
    val tracked: TrackedGeneration?,
    private val derivedFrom: String? = null,
) {
  /**
   * Check if this suggestion was derived from a context that extends [context],
   * i.e. the normalized [context] is a strict prefix of the normalized context
   * this suggestion was derived from.
   *
   * Delegates to [CacheKeyNormalizer.normalize] so invisible Unicode artifacts
   * from the keyboard don't block legitimate cache hits.
   */
  fun matchesDerivedPrefix(context: String): Boolean {
    // Without a derivedFrom context this never matches.
    val from = derivedFrom ?: return false
    val normalizedCtx = CacheKeyNormalizer.normalize(context)
    val normalizedFrom = CacheKeyNormalizer.normalize(from)
    // Strict and case-sensitive: "hello" matches derived "hello wor"; "hello wor" itself does not.
    return normalizedCtx.length < normalizedFrom.length &&
        normalizedFrom.startsWith(normalizedCtx, ignoreCase = false)
  }
}
