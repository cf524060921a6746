package app.nextsentence

/** Lowercased word ranks from the engine's top candidates plus the words sorted, cached per key. */
class WordRankIndex(val key: String, ranks: HashMap<String, Int>, val sorted: Array<String>) {
    /**
     * Exposes the passed HashMap as a read-only Map; it is not copied.
     */
    val ranks: Map<String, Int> = ranks
}
