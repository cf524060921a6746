/*
 * Keeps a word list keyed by a trie: each word gets a dense index into a WordTable holding its
 * text, surface, use count and protection flag, and the trie stores that index with a weight
 * derived from the use count. Mutating methods are synchronized, while readers use the volatile
 * table reference without locking.
 */
package app.correction

class TrieDictionary {
    val trie: TrieBuilder = TrieBuilder()

    @Volatile
    private var st: WordTable = WordTable(arrayOfNulls(256), arrayOfNulls(256), IntArray(256), BooleanArray(256))

    @Volatile
    var count: Int = 0
        private set

    @Volatile
    var keyTransform: KeyTransform? = null

    @Synchronized
    fun insert(i: Int = 1, s: String, surface: String = s, protected: Boolean = false): Int {
        val key = keyTransform?.transform(s) ?: s
        val idx = trie.lookup(key)
        val wordIdx: Int
        if (idx >= 0) {
            wordIdx = idx
            if (i > st.uses[wordIdx]) st.uses[wordIdx] = i
            if (protected) st.protectedFlags[wordIdx] = true
            // A new surface replaces only a stored surface still equal to the plain word, so an
            // existing custom surface is never overwritten.
            if (surface != s && st.surface[wordIdx] == s) {
                st.surface[wordIdx] = surface
            }
        } else {
            // New words take the next dense index, count; the table doubles when full, and count
            // advances only after the trie insert below.
            wordIdx = count
            if (wordIdx >= st.uses.size) {
                st = st.resize(st.uses.size * 2)
            }
            st.words[wordIdx] = s
            st.surface[wordIdx] = surface
            st.uses[wordIdx] = i
            st.protectedFlags[wordIdx] = protected
        }
        val trieKey = keyTransform?.transform(s) ?: s
        val uses = st.uses[wordIdx]
        // Cost rises with uses and is capped at 0.001; e.g. 0 uses gives cost 3e-6, logProb about
        // 5.52 and weight 220, while 126 or more uses hit the cap, giving weight 120.
        val cost = Math.min(0.001, 3e-6 * Math.pow(uses + 1.0, 1.2))
        val logProb = -Math.log10(cost)
        // Trie weight: scaled negative log probability, clamped to a byte
        trie.insert(wordIdx, (logProb * 40).toInt().coerceIn(0, 255), trieKey)
        if (wordIdx == count) {
            count++
        }
        return wordIdx
    }

    @Synchronized
    fun recordWord(s: String) {
        val key = keyTransform?.transform(s) ?: s
        val idx = trie.lookup(key)
        if (idx < 0) {
            insert(s = s)
        } else {
            insert(i = st.uses[idx] + 1, s = s)
        }
    }

    fun isProtected(i: Int): Boolean {
        // Protected when flagged explicitly or used at least twice; indexes at or beyond count are
        // never protected.
        return i < count && (st.protectedFlags[i] || st.uses[i] >= 2)
    }

    fun getLogProb(i: Int): Double {
        val uses = if (i >= count) 0 else st.uses[i]
        val cost = Math.min(0.001, 3e-6 * Math.pow(uses + 1.0, 1.2))
        return Math.log10(cost)
    }

    fun indexOf(word: String): Int {
        var key = word
        val transform = keyTransform
        if (transform != null) {
            val mapped = transform.transform(key)
            if (mapped != null) key = mapped
        }
        return trie.lookup(key)
    }

    fun getSurfaceAt(i: Int): String {
        if (i >= count) return ""
        return st.surface[i] ?: ""
    }

    @Synchronized
    fun mergeFrom(other: TrieDictionary) {
        for (i in 0 until other.count) {
            val word = other.st.words[i] ?: continue
            val surface = other.st.surface[i] ?: word
            insert(other.st.uses[i], word, surface, other.st.protectedFlags[i])
        }
    }

    companion object {
    }
}
