/*
 * Stores edit candidates as six parallel arrays that share one index per entry; clear only resets
 * size, so storage is reused and old values are simply overwritten.
 */
package app.correction

class EditList {
    var node = IntArray(64)
    var pos = IntArray(64)
    var score = DoubleArray(64)
    var edits = DoubleArray(64)
    var apos = IntArray(64)
    var slips = IntArray(64)
    var size = 0

    fun clear() {
        size = 0
    }

    fun append(nodeId: Int, querypos: Int, score: Double, edits: Double, apos: Int, slips: Int) {
        // When full, every array doubles together, e.g. 64 to 128, keeping all six aligned by
        // index.
        if (size == node.size) {
            val n = size * 2
            node = node.copyOf(n)
            pos = pos.copyOf(n)
            this.score = this.score.copyOf(n)
            this.edits = this.edits.copyOf(n)
            this.apos = this.apos.copyOf(n)
            this.slips = this.slips.copyOf(n)
        }
        node[size] = nodeId
        pos[size] = querypos
        this.score[size] = score
        this.edits[size] = edits
        this.apos[size] = apos
        this.slips[size] = slips
        size++
    }
}
