/*
 * Remembers the rewrite verdict for the last original and corrected pair, calls isRewrite only
 * when the pair's hashes or lengths change, and counts each of those calls in computed.
 */
package app.grammar

internal object GrammarVerdictCache {
    private var key: DiffCacheKey? = null
    private var verdict = false

    @Volatile
    var computed = 0
        private set

    @Synchronized
    fun verify(
        original: String,
        corrected: String,
    ): Boolean {
        val k =
            DiffCacheKey(
                original.hashCode(),
                original.length,
                corrected.hashCode(),
                corrected.length,
            )
        // A matching key returns the stored verdict without calling isRewrite.
        if (k == key) {
            return verdict
        }
        verdict = isRewrite(original, corrected)
        computed++
        key = k
        return verdict
    }
}
