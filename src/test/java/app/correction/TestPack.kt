package app.correction

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Writes small CTLM v2 word packs (the layout DictionaryLoader reads) for the tests. */
internal object TestPack {
    private class Node(val ch: Char) {
        val kids = sortedMapOf<Char, Node>()
        var word = -1
        var index = 0
    }

    /** [ctlm] as the en_US language-pack zip that packStore.install takes, its manifest with [settings] if given, and more [files] (name to text). */
    fun zip(ctlm: ByteArray, settings: String? = null, files: Map<String, String> = emptyMap()): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { out ->
            out.putNextEntry(ZipEntry("cl_en_US.ctlm")); out.write(ctlm); out.closeEntry()
            files.forEach { (name, text) -> out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry() }
            out.putNextEntry(ZipEntry("cl_en_US.manifest.json"))
            out.write("""{"format": "ctlm-zip-v2", "version": 1${settings?.let { ", \"settings\": $it" } ?: ""}}""".toByteArray()); out.closeEntry()
        }
        return bytes.toByteArray()
    }

    /**
     * [words] in id order with their rank bytes (lower is more frequent), and bigram [pairs]
     * (first word, next word) with quantized score 20.
     */
    fun write(file: File, name: String, words: List<String>, ranks: List<Int>, pairs: List<Pair<String, String>>) {
        val n = words.size
        // VOCB: count, n + 1 offsets into the heap, the heap.
        val heap = ByteArrayOutputStream()
        val offsets = IntArray(n + 1)
        words.forEachIndexed { i, w -> offsets[i] = heap.size(); heap.write(w.toByteArray()) }
        offsets[n] = heap.size()
        val vocb = le(4 + 4 * (n + 1) + heap.size()).apply {
            putInt(n); offsets.forEach { putInt(it) }; put(heap.toByteArray())
        }
        // UNIG: n rank bytes, then n flag bytes.
        val unig = le(2 * n).apply { ranks.forEach { put(it.toByte()) }; repeat(n) { put(0) } }
        // TRIE: nodes in breadth-first order, so each node's children are contiguous.
        val root = Node('\u0000')
        words.forEachIndexed { id, w ->
            var node = root
            for (c in w) node = node.kids.getOrPut(c) { Node(c) }
            node.word = id
        }
        val order = ArrayList<Node>()
        order.add(root)
        var i = 0
        while (i < order.size) { order.addAll(order[i].kids.values); i++ }
        order.forEachIndexed { idx, node -> node.index = idx }
        val count = order.size
        val trie = le(4 + count * 13).apply {
            putInt(count)
            order.forEach { putShort(it.ch.code.toShort()) }
            order.forEach { putInt(it.kids.values.firstOrNull()?.index ?: 0) }
            order.forEach { putShort(it.kids.size.toShort()) }
            order.forEach { putInt(it.word) }
            order.forEach { put(0) }
        }
        // BIGR: n + 3 entry starts, n + 2 backoff bytes, entries (next word << 8 | score).
        val byFirst = pairs.map { words.indexOf(it.first) to words.indexOf(it.second) }.sortedWith(compareBy({ it.first }, { it.second }))
        val bigr = le((n + 3) * 4 + n + 2 + byFirst.size * 4).apply {
            for (w in 0 until n + 3) putInt(byFirst.count { it.first < w })
            repeat(n + 2) { put(0) }
            byFirst.forEach { putInt((it.second shl 8) or 20) }
        }
        // TRIG: no trigram contexts.
        val trig = le(8).apply { putInt(0); putInt(0) }
        val sections = listOf("VOCB" to vocb, "UNIG" to unig, "TRIE" to trie, "BIGR" to bigr, "TRIG" to trig)
        val headerSize = 28 + sections.size * 12
        val out = le(headerSize + sections.sumOf { it.second.capacity() })
        out.putInt(0x4D4C5443).putInt(2).putInt(sections.size)
        out.put(name.toByteArray().copyOf(16))
        var at = headerSize
        for ((tag, body) in sections) {
            out.put(tag.toByteArray()).putInt(at).putInt(body.capacity())
            at += body.capacity()
        }
        sections.forEach { out.put(it.second.array()) }
        file.writeBytes(out.array())
    }

    private fun le(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
}
