package app.correction

import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

/** Reads a signed short at [pos] and advances [pos] past it. */
internal fun readShort(buf: ByteBuffer, pos: Ref.IntRef): Int {
    // Absolute read using the buffer's byte order; only pos moves, never the buffer's own
    // position.
    val v = buf.getShort(pos.element).toInt()
    pos.element += 2
    return v
}

/** Reads a u8 count followed by that many (start, end) unsigned-short pairs → [IntRange]s. */
internal fun readCodeRanges(buf: ByteBuffer, pos: Ref.IntRef): ArrayList<IntRange> {
    // The count byte is read unsigned, so 0 to 255 ranges.
    val count = (buf.get(pos.element).toInt() and 0xff)
    pos.element += 1
    return ArrayList<IntRange>(count).apply {
        // Operands are evaluated left to right, so start is read before end.
        repeat(count) { add(readUnsignedShort(buf, pos)..readUnsignedShort(buf, pos)) }
    }
}

internal fun readUnsignedShort(buf: ByteBuffer, pos: Ref.IntRef): Int {
    val v = buf.getShort(pos.element).toInt() and 0xFFFF
    pos.element += 2
    return v
}
