/*
 * Holds parsing state (scratch buffer, element stack, a VarintReader) and decodes fixed-size
 * big-endian unsigned values.
 */
package media.extractor;

import a3.j_2;

import java.util.ArrayDeque;

public final class ElementReader {

    public final byte[] scratch = new byte[8];
    public final ArrayDeque elementStack = new ArrayDeque<>();
    public final VarintReader varintReader = new VarintReader();

    public int readOffset;
    public int state;

    public h.a_2 header;
    public long timestamp;

    /** Reads {@code size} bytes from the input as a big-endian unsigned value. */
    public final long readValue(j_2 input, int size) {
        // Bytes go into the eight-byte scratch, so size must be at most 8; size 2 with 0x01 0x02
        // gives 258, and size 8 with the top bit set gives a negative long.
        input.a(scratch, 0, size, false);
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = (value << 8) | (scratch[i] & 0xff);
        }
        return value;
    }
}
