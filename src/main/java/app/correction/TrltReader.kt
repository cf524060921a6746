/*
 * Parses a versioned binary language model into a KeyData, reading absolute offsets from a
 * little-endian duplicate so the caller's buffer position and byte order stay untouched. It reads
 * a header of level sizes, then version-2 script settings or a fallback script, then fixed-width
 * key records, then per-level tables whose offsets it computes from the sizes rather than reading
 * them. Before returning it checks the unigram count, that the tables fit the buffer, and that
 * each level's child start indices never decrease and stay within the next level's size.
 */
package app.correction

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.internal.Ref

/** Reads the little-endian binary trie language model from a byte buffer. */
internal object TrltReader {
	fun read(buffer: ByteBuffer): KeyData {
		val data = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN)
		// All header reads are relative to base, so the model may begin anywhere inside the
		// buffer.
		val base = data.position()
		val version = data.getInt(base)
		require(version == 1 || version == 2) { "TRLT version" }

		val levelCount = data.getInt(base + 4)
		val keyCount = data.getInt(base + 8)
		require(levelCount in 2..12 && keyCount in 1..60_000) { "TRLT header" }

		val levelSizes = IntArray(levelCount) { data.getInt(base + 12 + it * 4) }
		var pos = base + 12 + levelCount * 4
		val script = if (version >= 2) {
			// The settings size is an unsigned 16-bit byte count after this field; the cursor
			// walks the fields and must not pass settingsEnd.
			val settingsSize = data.getShort(pos).toInt() and 0xffff
			val cursor = Ref.IntRef()
			cursor.element = pos + 2
			val settingsEnd = cursor.element + settingsSize
			val locale = data.getShort(cursor.element).toInt() and 0xffff
			// Skips the locale and the two bytes after it.
			cursor.element += 4
			val coreRanges = ByteReader.readCodeRanges(data, cursor)
			val letterRanges = ByteReader.readCodeRanges(data, cursor)
			val lukaStart = ByteReader.readUnsignedShort(data, cursor)
			val lukaEnd = ByteReader.readUnsignedShort(data, cursor)
			val consoStart = ByteReader.readUnsignedShort(data, cursor)
			val consoEnd = ByteReader.readUnsignedShort(data, cursor)
			// Knobs are stored in tenths, so a stored 15 becomes 1.5.
			val firstKnob = ByteReader.readShort(data, cursor) / 10.0
			val secondKnob = ByteReader.readShort(data, cursor) / 10.0
			val thirdKnob = ByteReader.readShort(data, cursor) / 10.0
			val fourthKnob = ByteReader.readShort(data, cursor) / 10.0
			val chillu = data.get(cursor.element).toInt() and 0xff
			cursor.element += 1
			require(cursor.element <= settingsEnd) { "TRLT settings short" }
			// the section after the settings starts on a 4-byte boundary relative to the model start
			pos = settingsEnd + (4 - (settingsEnd - base) % 4) % 4
			MalayalamScript(
				locale, coreRanges, letterRanges, lukaStart, lukaEnd,
				if (consoEnd != 0) cc.h_2(consoStart, consoEnd, 1) else null,
				firstKnob, secondKnob, thirdKnob, fourthKnob, chillu,
			)
		} else {
			MalayalamScript.FALLBACK
		}

		// Each key record takes 10 bytes: a length, two key bytes, a char count and its UTF-16 chars;
		// the block is padded to a multiple of 4 bytes.
		val keys = Array(keyCount) { "" }
		val chars = Array(keyCount) { "" }
		val keyIndices = HashMap<String, ArrayList<Int>>()
		for (i in 0 until keyCount) {
			val literalSize = data.get(pos).toInt() and 0xff
			val referenceBytes = byteArrayOf(data.get(pos + 1), data.get(pos + 2))
			keys[i] = String(referenceBytes, fc.c_2.b).substring(0, literalSize)
			pos += 3

			val charCount = data.get(pos++).toInt() and 0xff
			val builder = StringBuilder(charCount)
			for (ci in 0 until charCount) {
				builder.append((data.getShort(pos + ci * 2).toInt() and 0xffff).toChar())
			}
			// The char area is always 6 bytes whatever charCount is, keeping every record 10 bytes
			// wide.
			pos += 3 * 2
			chars[i] = builder.toString()
			keyIndices.getOrPut(keys[i]) { ArrayList<Int>() }.add(i)
		}
		// For example, 3 keys take 30 bytes, remainder 2, so pos advances 2 more bytes.
		val padding = (keyCount * 10) % 4
		if (padding != 0) pos += 4 - padding

		val levelOffsets = IntArray(levelCount) { level ->
			val offset = pos
			// Every level but the last has one extra 8-byte entry whose second int is a child
			// start; the last level uses 4-byte entries.
			val stride = if (level < levelCount - 1) 8 else 4
			val count = if (level < levelCount - 1) levelSizes[level] + 1 else levelSizes[level]
			pos += count * stride
			offset
		}
		// The first level must hold exactly keyCount plus 2 entries.
		require(levelSizes[0] == keyCount + 2) { "TRLT unigram count" }
		require(pos <= data.limit()) { "TRLT payload short" }

		for (level in 0 until levelCount - 1) {
			val count = levelSizes[level] + 1
			val endCount = levelSizes[level + 1]
			var previous = 0
			for (i in 0 until count) {
				val start = data.getInt(levelOffsets[level] + i * 8 + 4)
				// Starts must be non-decreasing and at most the next level's size, so a start of 5
				// may be followed by 5 or more.
				require(start >= previous && start <= endCount) { "TRLT child start" }
				previous = start
			}
		}

		return KeyData(
			data, levelCount, keyCount, levelSizes, levelOffsets, keys, chars,
			keyIndices.mapValues { it.value.toIntArray() }, script,
		)
	}
}
