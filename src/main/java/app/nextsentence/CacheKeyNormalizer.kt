package app.nextsentence

/**
 * Removes the invisible characters the keyboard can leave in a context (zero-width space, non-joiner
 * and joiner, word joiner, byte-order mark), so they don't block a cache hit.
 */
internal object CacheKeyNormalizer {
    private val INVISIBLE = Regex("[\\u200B-\\u200D\\u2060\\uFEFF]")

    fun normalize(text: String): String = INVISIBLE.replace(text, "")
}
