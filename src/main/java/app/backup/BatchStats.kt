/*
 * Holds timing figures for one batch tagged with an optional language; equality stays generated,
 * while hashing and the text form are written by hand.
 */
package app.backup

data class BatchStats(
    val timeMs: Int,
    val calls: Int,
    val maxMs: Int,
    val language: String?
) {
    // Hashes the language first, then timeMs, calls and maxMs.
    override fun hashCode(): Int {
        var result = language?.hashCode() ?: 0
        result = result * 31 + timeMs
        result = result * 31 + calls
        return result * 31 + maxMs
    }

    override fun toString(): String =
        "Batch(language=$language, timeMs=$timeMs, calls=$calls, maxMs=$maxMs)"
}
