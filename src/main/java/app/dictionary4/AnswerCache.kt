package app.dictionary4

class AnswerCache {

    private val capacity = 64
    // Access-ordered, so the least recently read answer is dropped once more than capacity are held.
    private val answers = object : LinkedHashMap<String, Boolean>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?): Boolean = size > capacity
    }

    @Synchronized
    operator fun get(word: String): Boolean? {
        return this.answers[word]
    }

    // Stores the answer only if the generation has not changed meanwhile.
    @Synchronized
    fun putIfCurrent(word: String, exists: Boolean, generation: Long, current: () -> Long) {
        // An answer computed before an invalidation carries an old generation and is dropped, so
        // the cache never holds stale results.
        if (current() == generation) {
            this.answers[word] = exists
        }
    }

    @Synchronized
    fun clear() {
        this.answers.clear()
    }
}
