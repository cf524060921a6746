package app.torlatia

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object KitchenIndexRepository {
    @Volatile private var failed = false
    @Volatile private var table: KitchenIndex? = null

    /** Returns the parsed index, or null while it is not loaded or after loading failed. */
    fun getTable(): KitchenIndex? = table

    fun markFailed() { failed = true }

    fun setTable(table: KitchenIndex?) {
        this.table = table
    }

    /**
     * Parses a KitchenIndex from the complete bytes, or null when [data] is too short, has an unknown magic/version,
     * is truncated, or has entries that run past its end.
     */
    fun parse(data: ByteArray): KitchenIndex? {
        if (data.size < 8) return null
        if (data[0] != 'E'.code.toByte() || data[1] != 'K'.code.toByte() || data[2] != 'I'.code.toByte() || data[3] != 'T'.code.toByte()) return null
        if ((data[4].toInt() and 0xFF) != 1) return null

        class Truncated : Exception()

        // Shared read cursor, starting after the four magic bytes and the version byte.
        val position = intArrayOf(5)

        fun next(): Int {
            if (position[0] >= data.size) throw Truncated()
            return data[position[0]++].toInt() and 0xFF
        }
        // int32 reads two big-endian bytes, so 0x01 0x02 gives 258; int16be joins two of those
        // into four bytes.
        fun int32(): Int = (next() shl 8) or next()
        fun int16be(): Int = (int32() shl 16) or int32()
        fun utf8String(length: Int): String {
            // A zero length counts as truncation, so an empty codepoint string rejects the whole
            // file.
            if (length <= 0 || position[0] + length > data.size) throw Truncated()
            return String(data, position[0], length, Charsets.UTF_8).also { position[0] += length }
        }

        try {
            val pairCount = int32()
            val dateCount = next()
            if (pairCount <= 0 || dateCount <= 0) return null
            val dates = IntArray(dateCount) { int16be() }
            // Each codepoint is a one-byte length followed by that many UTF-8 bytes.
            val codepoints = List(pairCount) { utf8String(next()) }
            val offsets = IntArray(pairCount)
            val counts = IntArray(pairCount)
            repeat(pairCount) {
                offsets[it] = int16be()
                counts[it] = int32()
            }
            // Each pair entry takes 4 bytes; every list must lie inside the data that follows the header.
            val dataStart = position[0]
            val dataSize = data.size - dataStart
            repeat(pairCount) {
                val pairOffset = offsets[it]
                val pairCount = counts[it]
                // The 4L keeps offset plus count times four in Long, so a large count cannot
                // overflow past the bound check.
                if (pairOffset < 0 || pairCount < 0 || pairOffset + pairCount * 4L > dataSize) return null
            }
            return KitchenIndex(data, codepoints, dates, offsets, counts, dataStart)
        } catch (e: Truncated) {
            // A truncated file is treated as unparsable.
        }
        return null
    }

    /**
     * Returns up to [maxResult] kitchen-index mashups for [codepointString], loading and parsing the index on first use.
     *
     * If the index cannot be loaded, an empty list is returned.
     */
    suspend fun getIndexedMashups(context: Context, codepointString: String, maxResult: Int): List<EmojiMashup> {
        // After markFailed, calls return empty lists without reopening the asset.
        if (table == null && !failed) withContext(Dispatchers.IO) { loadKitchenIndex(this, context) }
        val table = table ?: return emptyList()
        val directResult = table.findMashups(maxResult, codepointString.toCodepointKey())
        if (directResult.isNotEmpty()) return directResult

        // Try again after removing skin tone modifiers
        val withoutModifier = buildString {
            var index = 0
            while (index < codepointString.length) {
                val codePoint = codepointString.codePointAt(index)
                // Drops U+1F3FB to U+1F3FF, the skin tone modifiers; stepping by charCount keeps
                // surrogate pairs whole.
                if (codePoint < 0x1F3FB || codePoint >= 0x1F400) appendCodePoint(codePoint)
                index += Character.charCount(codePoint)
            }
        }
        // Retried only when a modifier was removed, since the unchanged key already found nothing.
        return if (withoutModifier != codepointString) table.findMashups(maxResult, withoutModifier.toCodepointKey()) else emptyList()
    }
}
