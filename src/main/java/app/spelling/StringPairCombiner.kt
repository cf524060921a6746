package app.spelling

/**
 * Pairs two strings.
 */
object StringPairCombiner {
    /**
     * Keeps the order: a becomes first and b becomes second. It never actually suspends.
     */
    suspend fun combine(a: String, b: String): Pair<String, String> = Pair(a, b)
}
