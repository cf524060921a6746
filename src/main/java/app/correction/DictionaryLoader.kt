/*
 * Memory-maps a dictionary pack, checks its header, reads a table of tagged sections and works out
 * where each array starts inside the five required sections. Every derived offset is
 * bounds-checked against its section before all of them go to a PackLexicon with the buffer. Any
 * failed check returns null rather than throwing.
 */
package app.correction

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.HashMap

object DictionaryLoader {

    /**
     * Opens and validates a dictionary pack.
     * Returns a [PackLexicon] on success, or null if the file is missing,
     * has the wrong magic/version, lacks a required section, or any section
     * bounds fall outside the mapped buffer.
     */
    fun load(file: File): PackLexicon? {
        // Files under 64 bytes are rejected before mapping, so the fixed header reads below stay
        // in range.
        if (!file.exists() || file.length() < 64) return null

        // The mapping stays usable after the channel is closed by use, and all multi-byte reads
        // are little-endian.
        val buf = RandomAccessFile(file, "r").use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0L, it.length()) }
            .order(ByteOrder.LITTLE_ENDIAN)

        // Magic: "CTLM" read little-endian
        if (buf.getInt(0) != 0x4D4C5443) return null

        val version = buf.getInt(4)
        // The only layout difference for version 2 is that the trie per-node count field grows
        // from one byte to two.
        if (version != 1 && version != 2) return null
        val isV2 = version == 2

        val count = buf.getInt(8)
        // The section table starts at byte 28 with 12-byte entries: a 4-byte tag, then offset and
        // length. The Long product avoids overflow, and a count of 3 ends the table at 64.
        if (count < 0 || 28 + count * 12L > buf.limit()) return null

        val name = ByteArray(16) { idx -> buf.get(12 + idx) }
            .toString(Charsets.UTF_8)
            .trimEnd('\u0000')

        val sections = HashMap<String, Pair<Int, Int>>()
        var cur = 28
        repeat(count) {
            val tag = ByteArray(4) { idx -> buf.get(cur + idx) }.toString(Charsets.UTF_8)
            // A repeated tag overwrites the earlier entry, and after the loop cur marks the end of
            // the table.
            sections[tag] = Pair(buf.getInt(cur + 4), buf.getInt(cur + 8))
            cur += 12
        }

        val vocb = sections["VOCB"]; val unig = sections["UNIG"]
        val trie = sections["TRIE"]; val bigr = sections["BIGR"]; val trig = sections["TRIG"]
        if (vocb == null || unig == null || trie == null || bigr == null || trig == null) return null

        for (sec in sections.values) {
            // Every section must start past the table and fit the buffer, and the sum is done in
            // Long so a large offset cannot wrap.
            if (sec.first < cur || sec.second < 0) return null
            if (sec.first.toLong() + sec.second > buf.limit()) return null
        }
        if (vocb.second < 4 || trie.second < 4 || trig.second < 4) return null

        var vp = vocb.first
        val vocabCount = buf.getInt(vp); vp += 4
        // The unigram section needs two bytes per word. The vocab section needs a count plus
        // vocabCount+1 offsets.
        if (vocabCount <= 0 || vocabCount > unig.second / 2 || vocabCount > (vocb.second - 8) / 4) return null
        val vOffsetsStart = vp; vp += (vocabCount + 1) * 4
        val vHeapStart = vp

        var tp = trie.first
        val trieNodeCount = buf.getInt(tp); tp += 4
        val trieNodeBytes = if (isV2) 13 else 12
        // Per-node arrays follow one another at 2, 4, 1 or 2, 4 and 1 bytes, so each node takes 12
        // or 13 bytes.
        if (trieNodeCount <= 0 || trieNodeCount > (trie.second - 4) / trieNodeBytes) return null
        val trieFirstChilds = tp;   tp += trieNodeCount * 2
        val trieLastChilds  = tp;   tp += trieNodeCount * 4
        val trieRanges      = tp;   tp += (if (isV2) 2 else 1) * trieNodeCount
        val trieWordIndexes = tp;   tp += trieNodeCount * 4
        val trieVocabIndexes = tp
        val trieEnd = tp.toLong() + trieNodeCount

        // The bigram section holds vocabCount+3 ints, then vocabCount+2 bytes, then 4-byte entries
        // for the rest.
        if ((vocabCount + 3L) * 4 + vocabCount + 2 > bigr.second) return null
        var bp = bigr.first
        val bStarts = bp;  bp += (vocabCount + 3) * 4
        val bNextIndexes = bp; bp += vocabCount + 2
        val bWordIndexes = bp
        // Any trailing bytes short of a full entry are dropped by the integer division.
        val pairCount1 = (bigr.second + bigr.first - bWordIndexes) / 4

        var tg = trig.first
        val triCount = buf.getInt(tg); tg += 4
        // Each context takes 9 bytes: a 4-byte key, a 4-byte offset and 1 byte. A further 8 bytes
        // cover the count and the extra final offset.
        if (triCount < 0 || triCount > (trig.second - 8) / 9) return null
        val triKeys1    = tg;  tg += triCount * 4
        val triOffsets  = tg;  tg += (triCount + 1) * 4
        val triNextIndexes = tg
        val triEnd = tg + triCount

        if (vocabCount <= 0 || trieNodeCount <= 0 || triCount < 0) return null
        // Each derived range is checked again against its own section.
        if (!isWithin(vOffsetsStart, vHeapStart.toLong(), vocb)) return null
        if (!isWithin(unig.first, unig.first + vocabCount * 2L, unig)) return null
        if (!isWithin(trieFirstChilds, trieEnd, trie)) return null
        if (!isWithin(bStarts, bWordIndexes.toLong(), bigr)) return null
        if (pairCount1 < 0) return null
        if (!isWithin(triKeys1, triEnd.toLong(), trig)) return null

        return PackLexicon(
            buf = buf,
            languageTag = name,
            wordCount = vocabCount,
            vocbOffsets = vOffsetsStart,
            vocbBlob = vHeapStart,
            unigramQ = unig.first,
            flagsOff = unig.first + vocabCount,
            trieNodes = trieNodeCount,
            trieChar = trieFirstChilds,
            trieFirst = trieLastChilds,
            trieCount = trieRanges,
            trieCountWide = isV2,
            trieWord = trieWordIndexes,
            trieBest = trieVocabIndexes,
            biOffsets = bStarts,
            biBackoff = bNextIndexes,
            biEntries = bWordIndexes,
            biEntryCount = pairCount1,
            triCtxCount = triCount,
            triCtxEntry = triKeys1,
            triCtxOffsets = triOffsets,
            triCtxBackoff = triNextIndexes,
            triEntries = triEnd,
            sections = sections,
        )
    }

    /** True when [start] is not before the section's offset and [end] does not pass the section's end. */
    fun isWithin(start: Int, end: Long, section: Pair<Int, Int>): Boolean =
        start >= section.first && end <= section.second.toLong() + section.first
}
