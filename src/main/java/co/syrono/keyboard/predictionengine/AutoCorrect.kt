/*
 * Suggests dictionary words close to a typed string, with the tree stored in flat lists: each node
 * points into words, and addChild keeps its child links as parallel distance and index arrays.
 * getAutoCorrectSuggestions walks down from root using editDistance and keeps the 25 best matches
 * by frequency. clearData empties the collections and sets root to null, after which lookups
 * return nothing.
 */
package co.syrono.keyboard.predictionengine

import app.locale.AppLogger

/**
 * A BK-tree over the dictionary words: each node keeps its children by their edit distance to it,
 * so a lookup only walks the subtrees that can hold words close to the input.
 */
class AutoCorrect {

    /**
     * A node in nodes, whose wordIndex points into words. Only the first childCount slots of the
     * two child arrays are in use, and slot i of childDistances holds the edit distance from this
     * node's word to the child at childIndices[i].
     */
    data class FlatNode(
        val wordIndex: Short,
        var freq: UByte,
        var childDistances: ShortArray = ShortArray(1),
        var childIndices: ShortArray = ShortArray(1),
        var childCount: Byte = 0  // Track actual child count
    )

    val words = ArrayList<String>(32767)
    val wordIndices = HashMap<String, Int>(43690)
    val nodes = ArrayList<FlatNode>(32767)
    /** Index of the root node; null until data is loaded. */
    var root: Int? = null

    /**
     * Appends a child link. When the arrays are full, it grows both together and copies only the
     * childCount entries in use.
     */
    fun addChild(nodeIndex: Int, distance: Int, childIndex: Int) {
        val node = nodes[nodeIndex]
        if (node.childCount >= node.childDistances.size) {
            val oldLength = node.childDistances.size
            // Grows by half, and by at least one: 1→2, 2→3, 3→4, 4→6.
            val newLength = Math.max(oldLength + 1, oldLength * 3 / 2)
            val newDistances = ShortArray(newLength)
            val newIndices = ShortArray(newLength)
            val oldCount = node.childCount
            var i = 0
            while (i < oldCount) {
                newDistances[i] = node.childDistances[i]
                newIndices[i] = node.childIndices[i]
                i++
            }
            node.childDistances = newDistances
            node.childIndices = newIndices
        }
        val count = node.childCount
        node.childDistances[count.toInt()] = distance.toShort()
        node.childIndices[count.toInt()] = childIndex.toShort()
        node.childCount = (count + 1).toByte()
    }

    fun clearData() {
        AppLogger.logEntry("AutoCorrect", "clearData", emptyMap())
        val startTime = System.currentTimeMillis()
        try {
            nodes.clear()
            words.clear()
            wordIndices.clear()
            root = null
            AppLogger.logExit("AutoCorrect", "clearData", "autocorrect data cleared", System.currentTimeMillis() - startTime)
        } catch (e: Exception) {
            AppLogger.logError("AutoCorrect", "clearData", e.message ?: "Unknown error", e)
            AppLogger.logExit("AutoCorrect", "clearData", "error", System.currentTimeMillis() - startTime)
        }
    }

    /**
     * Returns up to 25 matches ordered by RESULT_ORDER, or an empty list if root is null or any
     * step throws.
     */
    fun getAutoCorrectSuggestions(input: String): List<AutoCorrectResult> {
        val startTime = System.currentTimeMillis()
        var suggestions: List<AutoCorrectResult>
        try {
            val results = ArrayList<AutoCorrectResult>()
            suggestions = results
            // Once 25 results are held, this is the frequency of the last, lowest kept result;
            // nodes below it are no longer added or visited.
            var minFrequency = 0

            // Collects up to 25 of the most frequent words within maxDistance edits of word.
            fun search(nodeIndex: Int?, word: String, maxDistance: Int) {
                if (nodeIndex == null) {
                    return
                }
                val node = nodes[nodeIndex]
                // Returning here also skips the node's whole subtree, whatever its children's
                // frequencies.
                if (results.size >= 25 && (node.freq.toInt() and 0xff) < minFrequency) {
                    return
                }
                val candidate = words[nodes[nodeIndex].wordIndex.toInt()]
                val distance = editDistance(candidate, word)
                if (distance <= maxDistance) {
                    val result = AutoCorrectResult(candidate, node.freq.toInt() and 0xff, distance)
                    val index = results.binarySearch(result, RESULT_ORDER)
                    // binarySearch gives -(insertion point)-1 when the entry is absent, so -3
                    // means insert at 2; an equal entry is inserted at the found index.
                    results.add(if (index < 0) -index - 1 else index, result)
                    // Dropping the tail keeps at most 25 results, removing the least frequent.
                    if (results.size > 25) {
                        results.removeAt(results.size - 1)
                    }
                    if (results.size >= 25) {
                        minFrequency = results.last().frequency
                    }
                }
                val children = (0 until node.childCount).map { child ->
                    Pair(child, nodes[node.childIndices[child].toInt()].freq)
                }
                // Visiting frequent children first fills results early and raises minFrequency, so
                // more of the later subtrees are cut.
                val sortedChildren = children.sortedByDescending { it.second }
                // By the triangle inequality, a child at stored distance d can only hold matches
                // if |d − distance| ≤ maxDistance; for example, distance 4 with maxDistance 1
                // admits d from 3 to 5.
                val range = IntRange(distance - maxDistance, distance + maxDistance)
                for (pair in sortedChildren) {
                    val child = pair.first
                    val childDistance = node.childDistances[child]
                    if (childDistance <= range.last && range.first <= childDistance) {
                        val childIndex = node.childIndices[child]
                        if (results.size >= 25 && (nodes[childIndex.toInt()].freq.toInt() and 0xff) < minFrequency) {
                            continue
                        }
                        search(childIndex.toInt(), word, maxDistance)
                    }
                }
            }

            // Longer input allows more edits: 5 letters gives 1, "keyboard" (8) gives 2, and 11 or
            // more gives 3.
            val maxDistance = if (input.length > 10) 3 else if (input.length > 5) 2 else 1
            search(root, input, maxDistance)
            AppLogger.logExit("AutoCorrect", "getAutoCorrectSuggestions", suggestions, System.currentTimeMillis() - startTime)
        } catch (e: Exception) {
            AppLogger.logError("AutoCorrect", "getAutoCorrectSuggestions", e.message ?: "Unknown error", e)
            suggestions = emptyList()
            AppLogger.logExit("AutoCorrect", "getAutoCorrectSuggestions", suggestions, System.currentTimeMillis() - startTime)
        }
        return suggestions
    }

    private companion object {
        /** Most frequent first, so the last entry is the pruning cutoff; closer words first on a tie. */
        val RESULT_ORDER: Comparator<AutoCorrectResult> =
            compareByDescending<AutoCorrectResult> { it.frequency }.thenBy { it.editDistance }
    }
}

/** Levenshtein distance: the fewest single-character inserts, deletes and substitutions from [a] to [b]. */
fun editDistance(a: String, b: String): Int {
    // Keeps only two rows of the table; previous starts as row 0, the cost of building each prefix
    // of b from an empty a.
    var previous = IntArray(b.length + 1) { it }
    var current = IntArray(b.length + 1)
    for (i in 1..a.length) {
        current[0] = i
        for (j in 1..b.length) {
            // For example, "cat" to "cut" costs 1, a single substitution.
            val cost = if (a[i - 1] == b[j - 1]) 0 else 1
            current[j] = minOf(previous[j] + 1, current[j - 1] + 1, previous[j - 1] + cost)
        }
        // After the swap, previous holds row i, so with an empty a the result is b.length.
        val swap = previous; previous = current; current = swap
    }
    return previous[b.length]
}
