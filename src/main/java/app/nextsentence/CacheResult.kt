package app.nextsentence

/** A cache hit with the context it was stored under and whether the
 *  lookup crossed a space. */
data class CacheResult(
  val cachedSuggestion: CachedSuggestion,
  val originalContext: String,
  val acrossSpace: Boolean,
)
