/*
 * Adapts a PackLexicon to the Trie contract by forwarding each call. A node's children sit at
 * consecutive pack positions from childStart, so child i of a node is at childStart + i.
 */
package app.correction

/** Exposes a [PackLexicon] through the [Trie] contract. */
class PackedSpellIndex(private val pack: PackLexicon) : Trie {
    override fun prepare() = pack.prepare()
    override fun getCount(node: Int) = pack.childCount(node)
    override fun getLength(node: Int) = pack.best(node)
    override fun terminalIdAt(node: Int): Int = pack.wordIdAt(node)
    override fun charOf(node: Int): Char = pack.charAt(node)
    override fun charAt(node: Int, i: Int): Char = pack.charAt(pack.childStart(node) + i)
    override fun offsetOf(node: Int, i: Int) = pack.childStart(node) + i
    override fun indexOf(node: Int, c: Char) = pack.findChild(node, c)

    override fun fillIndices(out: IntArray, node: Int): Int {
        // A childless node returns 0 and leaves out untouched; otherwise out must hold at least
        // childCount entries.
        val n = pack.childCount(node).takeIf { it != 0 } ?: return 0
        val start = pack.childStart(node)
        for (i in 0 until n) out[i] = start + i
        return n
    }
}
