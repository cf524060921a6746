/*
 * Builds a character trie in growable parallel arrays, with node 0 as the root and new nodes
 * numbered from size. Insert walks or creates one node per character and stores the word id at the
 * last node. Children are kept sorted by character so that child and lookup can binary-search
 * them. Each node on a path keeps the lowest frequency inserted through it, and firstChild returns
 * that value.
 */
package app.correction

/**
 * Growable in-memory [Trie]. Each node's child list is kept sorted by character,
 * and each node keeps the lowest frequency inserted through it.
 */
class TrieBuilder : Trie {

    /**
     * Arrays are indexed by node id; words start at -1 (no word) and best starts at 255, so any
     * lower frequency replaces it.
     */
    @Volatile private var nodes = TrieNodes(
        CharArray(256),
        arrayOfNulls<IntArray>(256),
        IntArray(256) { -1 },
        IntArray(256) { 255 }
    )
    /**
     * Starts at 1 because node 0 is the root.
     */
    private var size = 1

    override fun childCount(node: Int): Int = nodes.children[node]?.size ?: 0

    override fun firstChild(node: Int): Int = nodes.best[node]

    override fun reset() { /* no-op */ }

    override fun childChar(node: Int, index: Int): Char =
        nodes.chars[nodes.children[node]!![index]]

    override fun walk(out: IntArray, node: Int): Int {
        val src = nodes.children[node] ?: return 0
        val n = minOf(src.size, out.size)
        System.arraycopy(src, 0, out, 0, n)
        return n
    }

    override fun wordId(node: Int): Int = nodes.words[node]

    override fun nodeChar(node: Int): Char = nodes.chars[node]

    override fun child(node: Int, ch: Char): Int =
        findChildIndex(nodes, node, ch)

    override fun childAt(node: Int, index: Int): Int = nodes.children[node]!![index]
    @Volatile private var _wordCount = 0

    
    /**
     * Returns the matching child's node id rather than its position in the child list, or -1.
     */
    private fun findChildIndex(n: TrieNodes, parent: Int, ch: Char): Int {
        val ci = n.children[parent] ?: return -1
        var lo = 0; var hi = ci.size - 1
        while (lo <= hi) {
            val m = (lo + hi) ushr 1
            val c = n.chars[ci[m]]
            when { c < ch -> lo = m + 1; c > ch -> hi = m - 1; else -> return ci[m] }
        }
        return -1
    }

    fun insert(wordId: Int, frequency: Int, word: String) {
        if (nodes.best[0] > frequency) nodes.best[0] = frequency
        var node = 0
        for (ch in word) {
            var child = findChildIndex(nodes, node, ch)
            if (child < 0) {
                val n = nodes
                // Doubling keeps the existing values and resets only the new slots, so a capacity
                // of 256 becomes 512 with slots 256 to 511 set to -1 and 255.
                if (size >= n.chars.size) {
                    val newCap = n.chars.size * 2
                    val nc = n.chars.copyOf(newCap)
                    val nch = n.children.copyOf(newCap)
                    val nw = n.words.copyOf(newCap).also { for (i in size until newCap) it[i] = -1 }
                    val ns = n.best.copyOf(newCap).also { for (i in size until newCap) it[i] = 255 }
                    nodes = TrieNodes(nc, nch, nw, ns)
                }
                child = size++
                nodes.chars[child] = ch
                nodes.words[child] = -1
                nodes.best[child] = frequency
                val oldCI = nodes.children[node]
                val newCI = oldCI?.copyOf(oldCI.size + 1) ?: IntArray(1)
                var idx = oldCI?.size ?: 0
                // Shifts larger characters right to keep the order, so children 'a' and 'c' plus
                // 'b' become 'a', 'b', 'c'.
                while (idx > 0 && nodes.chars[newCI[idx - 1]] > ch) {
                    newCI[idx] = newCI[idx - 1]; idx--
                }
                newCI[idx] = child
                nodes.children[node] = newCI
            }
            node = child
            if (nodes.best[node] > frequency) nodes.best[node] = frequency
        }
        // Inserting the same word again replaces its id but does not count it twice.
        if (nodes.words[node] < 0) _wordCount++
        nodes.words[node] = wordId
    }

    fun lookup(word: CharSequence): Int {
        // Reads the arrays once so the whole walk uses a single snapshot; an empty word returns
        // the root's id.
        val n = nodes
        var node = 0
        for (ch in word) {
            node = findChildIndex(n, node, ch)
            if (node < 0) return -1
        }
        return n.words[node]
    }
}
