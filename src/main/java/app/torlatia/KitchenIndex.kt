/*
 * Looks up emoji mashups for a codepoint key in a packed byte table. Each key's entries start at
 * pairsStart plus its offset and take four bytes apiece. Each entry is decoded into an EmojiMashup
 * whose order depends on a flag bit.
 */
package app.torlatia

import kotlin.math.min

internal class KitchenIndex(
    private val bytes: ByteArray,
    private val codepoints: List<String>,
    private val dates: IntArray,
    private val offsets: IntArray,
    private val counts: IntArray,
    private val pairsStart: Int,
) {
    private val indexOf = codepoints.withIndex().associate { it.value to it.index }

    fun findMashups(max: Int, codepoint: String): List<EmojiMashup> {
        val i = indexOf[codepoint] ?: return emptyList()
        // Entries with an unknown partner or date index are skipped but still use up the max.
        val count = min(counts[i], max)
        if (count <= 0) return emptyList()
        val base = pairsStart + offsets[i]
        val result = mutableListOf<EmojiMashup>()
        for (j in 0 until count) {
            val at = base + j * 4
            // This is a big-endian 16-bit partner index, so bytes 0x01 and 0x02 give 258.
            val otherIndex = ((bytes[at].toInt() and 0xFF) shl 8) or (bytes[at + 1].toInt() and 0xFF)
            val dateIndex = bytes[at + 2].toInt() and 0xFF
            val codepointFirst = (bytes[at + 3].toInt() and 0x01) == 1
            val other = codepoints.getOrNull(otherIndex) ?: continue
            val date = dates.getOrNull(dateIndex) ?: continue
            result += if (codepointFirst) EmojiMashup(codepoint, other, date) else EmojiMashup(other, codepoint, date)
        }
        return result
    }
}
